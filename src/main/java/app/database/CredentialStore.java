package app.database;

/**
 * Lookups take the AAID, key ID or user name as plain strings. All listing methods return arrays,
 * while findOne returns a single entry. put deletes the entries of an AAID and key ID, while insert
 * takes a full RecordMetadata. Only insert and remove report success as a boolean. close releases the
 * store's connection or resources.
 */
public interface CredentialStore {

    /**
     * 关闭数据库连接或释放内部资源。
     */
    void close();

    /**
     * 删除存储中的所有凭证元数据。
     */
    void deleteAll();

    /**
     * 按用户名列出凭证的元数据。
     *
     * @param fidoUserId 用户名
     * @return 凭证元数据数组
     */
    RecordMetadata[] listByName(String fidoUserId);

    /**
     * 检查凭证存储是否完全为空。
     *
     * @return 如果存储为空返回 {@code true}，否则返回 {@code false}
     */
    boolean isEmpty();

    /**
     * 根据 AAID 和 KeyID 查找凭证元数据。
     *
     * @param fidoAaid    FIDO 认证者 AAID
     * @param fidoKeyId   凭证密钥 ID
     * @return 匹配的凭证元数据数组
     */
    RecordMetadata[] listByKeys(String fidoAaid, String fidoKeyId);

    /**
     * 根据 AAID 和 KeyID 查找单个凭证元数据。
     *
     * @param fidoAaid    FIDO 认证者 AAID
     * @param fidoKeyId   凭证密钥 ID
     * @return 匹配的凭证元数据
     */
    RecordMetadata findOne(String fidoAaid, String fidoKeyId);

    /**
     * 根据三个过滤条件列出匹配的凭证元数据。
     *
     * @param filterName 过滤字段名称
     * @param filterType 过滤类型标识
     * @param filterValue 过滤值
     * @return 匹配的凭证元数据数组
     */
    RecordMetadata[] findAll(String filterName, String filterType, String filterValue);

    /**
     * 根据 AAID 和用户名列出凭证元数据。
     *
     * @param fidoAaid    FIDO 认证者 AAID
     * @param fidoUserId  用户名
     * @return 匹配的凭证元数据数组
     */
    RecordMetadata[] listByRange(String fidoAaid, String fidoUserId);

    /**
     * 列出存储中所有凭证的元数据。
     *
     * @return 所有凭证的元数据数组
     */
    RecordMetadata[] listAll();

    /**
     * 删除与 AAID 和 KeyID 匹配的凭证元数据。
     *
     * @param fidoAaid            FIDO 认证者 AAID
     * @param fidoKeyId           凭证密钥 ID
     */
    void put(String fidoAaid, String fidoKeyId);

    /**
     * 将凭证元数据插入到存储中。
     *
     * @param TlsCredentialEntity 要插入的凭证元数据
     * @return 插入成功返回 {@code true}，否则返回 {@code false}
     */
    boolean insert(RecordMetadata TlsCredentialEntity);

    /**
     * 更新存储中指定的凭证元数据。
     *
     * @param TlsCredentialEntity 要更新的凭证元数据
     * @return 更新成功返回 {@code true}，否则返回 {@code false}
     */
    boolean update(RecordMetadata TlsCredentialEntity);

}
