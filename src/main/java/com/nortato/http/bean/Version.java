/*
 * Carries update-check data as plain strings: whether an update exists, force and soft update
 * messages with their button labels, and the download address. Each field has its own getter and
 * setter. No field is checked or derived from another. toString reports only the update flag and
 * the URL, joined by text pieces assembled at run time.
 */
package com.nortato.http.bean;

public class Version{
    /**
     * All seven fields start null and stay null until their setters are called, so code choosing
     * between a force and a soft update must handle missing values.
     */
    private String
            forceUpdateButtonText, forceUpdateInfo, isUpdate, softUpdateInfo,
            softUpdateLaterButtonText, softUpdateNowButtonText, updateUrl;

    public String getForceUpdateButtonText(){
        return forceUpdateButtonText;
    }

    public String getForceUpdateInfo(){
        return forceUpdateInfo;
    }

    /**
     * Returns the flag exactly as it was set; interpreting it, such as comparing it to a
     * particular value, is left to callers.
     */
    public String getIsUpdate(){
        return isUpdate;
    }

    public String getSoftUpdateInfo(){
        return softUpdateInfo;
    }

    public String getSoftUpdateLaterButtonText(){
        return softUpdateLaterButtonText;
    }

    public String getSoftUpdateNowButtonText(){
        return softUpdateNowButtonText;
    }

    public String getUpdateUrl(){
        return updateUrl;
    }

    public void setForceUpdateButtonText(String forceUpdateButtonText){
        this.forceUpdateButtonText = forceUpdateButtonText;
    }

    public void setForceUpdateInfo(String forceUpdateInfo){
        this.forceUpdateInfo = forceUpdateInfo;
    }

    public void setIsUpdate(String isUpdate){
        this.isUpdate = isUpdate;
    }

    public void setSoftUpdateInfo(String softUpdateInfo){
        this.softUpdateInfo = softUpdateInfo;
    }

    public void setSoftUpdateLaterButtonText(String softUpdateLaterButtonText){
        this.softUpdateLaterButtonText = softUpdateLaterButtonText;
    }

    public void setSoftUpdateNowButtonText(String softUpdateNowButtonText){
        this.softUpdateNowButtonText = softUpdateNowButtonText;
    }

    public void setUpdateUrl(String updateUrl){
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        // text is assembled at run time from masked characters
        char[] chars = new char[18];
        // Each entry after the seed is XORed from an entry computed earlier, so reordering these
        // lines would read an unset zero char and change the resulting text.
        chars[9] = (char) (0xffffe73a ^ 0xffffe753);
        chars[16] = (char) (chars[9] ^ 0xc);
        chars[4] = (char) (chars[16] ^ 0xc);
        chars[6] = (char) (chars[16] ^ 0xb);
        chars[17] = (char) (chars[9] ^ 0x54);
        chars[10] = (char) (chars[16] ^ 0x16);
        chars[12] = (char) (chars[17] ^ 0x4d);
        chars[1] = (char) (chars[10] ^ 0x16);
        chars[11] = (char) (chars[12] ^ 0x25);
        chars[0] = (char) (chars[11] ^ 3);
        chars[8] = (char) (chars[10] ^ 0x28);
        chars[3] = (char) (chars[12] ^ 3);
        chars[2] = (char) (chars[12] ^ 2);
        chars[7] = (char) (chars[3] ^ 0x53);
        chars[5] = (char) (chars[7] ^ 0x4f);
        chars[15] = (char) (chars[2] ^ 6);
        chars[14] = (char) (chars[2] ^ 0x13);
        chars[13] = (char) (chars[11] ^ 0x31);
        String head = new String(chars).intern();
        // The middle separator uses the same scheme in its own array, with a seed independent of
        // the head.
        char[] middleChars = new char[12];
        middleChars[7] = (char) (0x69c3 ^ 0x69a6);
        middleChars[3] = (char) (middleChars[7] ^ 0x15);
        middleChars[2] = (char) (middleChars[7] ^ 0x10);
        middleChars[9] = (char) (middleChars[3] ^ 2);
        middleChars[11] = (char) (middleChars[7] ^ 0x58);
        middleChars[4] = (char) (middleChars[7] ^ 1);
        middleChars[8] = (char) (middleChars[11] ^ 0x68);
        middleChars[0] = (char) (middleChars[4] ^ 0x48);
        middleChars[5] = (char) (middleChars[7] ^ 4);
        middleChars[6] = (char) (middleChars[11] ^ 0x49);
        middleChars[10] = (char) (middleChars[2] ^ 0x19);
        middleChars[1] = (char) (middleChars[2] ^ 0x55);
        String middle = new String(middleChars).intern();
        char[] tailChars = {(char) (0xffff82b1 ^ 0xffff82ec)};
        // Only isUpdate and updateUrl are printed; the message and button-text fields are left
        // out, and null values appear as the word null.
        return head + isUpdate + middle + updateUrl + new String(tailChars).intern();
    }
}
