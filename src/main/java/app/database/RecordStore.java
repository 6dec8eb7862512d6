package app.database;

/**
 * save covers both insert and update, so callers need no separate existence check. findRecord
 * looks up by username.
 */
public interface RecordStore {

    /**
     * Finds a record for the given username.
     * @param username A username string.
     * @return The record with matching username.
     */
    Record findRecord(String username);

    /**
     * Resets the underlying storage.
     */
    void reset();

    /**
     * Checks whether the record store is ready.
     *
     * @return boolean indicating true if the record store is ready.
     */
    boolean isReady();

    /**
     * Saves or updates the given record.
     * @param record The record to be saved or updated.
     * @return boolean indicating true if the save operation is successful.
     */
    boolean insert(Record record);

    /**
     * Updates the specified record.
     * @param record The record to be updated.
     * @return boolean indicating true if the update operation is successful.
     */
    boolean update(Record record);

}
