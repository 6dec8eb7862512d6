/*
 * Holds one activity's details as plain fields with getters and setters, plus a list of Address
 * entries for its locations. Two getters rewrite their field on read: getActivityName strips a
 * fixed leading marker and getTel adjusts the phone prefix, and both store the result back, so
 * later reads and any serialisation of the object see the changed value.
 */
package com.brilalix.com.db.model;

import java.util.List;

public class ActivityDetailData {
    private String activityDesc;
    private long activityId;
    private String activityName;
    private String activityTitle;
    private List<Address> address;
    private String applyLink;
    private String endDate;
    private String iconBig;
    private String iconLarge;
    private String iconNormal;
    private int isFull;
    private String lang;
    private String link;
    private int linkType;
    private String menuCode;
    private int numPreUser;
    private String startDate;
    private String tc;
    private String tel;
    private String telInfo;

    /**
     * Declared as a non-static inner class, so creating an Address needs an enclosing
     * ActivityDetailData instance, for example outer.new Address(), and each one keeps a reference
     * to that outer object.
     */
    public class Address {
        String address;
        int addressId;
        String dates;
        /**
         * peopleNum and realPeopleNum are kept as strings, so any numeric use needs parsing by the
         * caller.
         */
        String peopleNum;
        String realPeopleNum;

        public String getAddress() {
            return address;
        }

        public int getAddressId() {
            return addressId;
        }

        public String getDates() {
            return dates;
        }

        public String getPeopleNum() {
            return peopleNum;
        }

        public String getRealPeopleNum() {
            return realPeopleNum;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public void setPeopleNum(String peopleNum) {
            this.peopleNum = peopleNum;
        }

        public void setRealPeopleNum(String realPeopleNum) {
            this.realPeopleNum = realPeopleNum;
        }
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        // A null name is returned unchanged with no stripping attempted.
        if (activityName != null) {
            // The 13-character marker is rebuilt on each call; slot 0 is seeded from literals and
            // every other slot is XORed from one already set, so the lines must keep this order.
            char[] removeChars = new char[13];
            removeChars[0] = (char) (0xffffd26e ^ 0xffffd235);
            removeChars[9] = (char) (removeChars[0] ^ 0x14);
            removeChars[8] = (char) (removeChars[0] ^ 0x12);
            removeChars[7] = (char) (removeChars[9] ^ 0x1b);
            removeChars[4] = (char) (removeChars[8] ^ 6);
            removeChars[6] = (char) (removeChars[8] ^ 6);
            removeChars[12] = (char) (removeChars[8] ^ 0x14);
            removeChars[5] = (char) (removeChars[0] ^ 0x16);
            removeChars[2] = (char) (removeChars[8] ^ 0x19);
            removeChars[3] = (char) (removeChars[8] ^ 0x1b);
            removeChars[10] = (char) (removeChars[5] ^ 3);
            removeChars[11] = (char) (removeChars[0] ^ 6);
            removeChars[1] = (char) (removeChars[12] ^ 6);
            String removeStr = new String(removeChars).intern();
            // startsWith only gates the change: replace then removes every occurrence of the
            // marker, including any later in the name, and writing back to the field means a read
            // alters the stored name.
            if (activityName.startsWith(removeStr)) {
                activityName = activityName.replace(removeStr, "");
            }
        }

        return activityName;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public List<Address> getAddress() {
        return address;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIconBig() {
        return iconBig;
    }

    public String getIconLarge() {
        return iconLarge;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public int getIsFull() {
        return isFull;
    }

    public String getLang() {
        return lang;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public int getNumPreUser() {
        return numPreUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTc() {
        return tc;
    }

    public String getTel() {
        // A null tel is returned as is.
        if (tel != null) {
            // Only the first prefix test uses the trimmed value; the branches below work on the
            // untrimmed field, so leading spaces stay in front of an added character and also stop
            // the second prefix test from matching.
            String trimmedTel = tel.trim();
            char[] matchChars = new char[3];
            matchChars[0] = (char) (0xffffd73d ^ 0xffffd705);
            matchChars[2] = (char) (matchChars[0] ^ 0xa);
            matchChars[1] = (char) (matchChars[0] ^ 0xd);
            // If the trimmed number begins with the 3-character pattern, a single character is
            // prepended to the field and the else branch is not tried.
            if (trimmedTel.startsWith(new String(matchChars).intern())) {
                char[] prefixChars = {(char) (0xfffff468 ^ 0xfffff443)};
                tel = new String(prefixChars).intern() + tel;
            } else {
                char[] oldChars = new char[5];
                oldChars[0] = (char) (0x29b2 ^ 0x299a);
                oldChars[4] = (char) (oldChars[0] ^ 1);
                oldChars[3] = (char) (oldChars[0] ^ 0x1a);
                oldChars[2] = (char) (oldChars[0] ^ 0x1d);
                oldChars[1] = (char) (oldChars[3] ^ 0xa);
                String oldPrefix = new String(oldChars).intern();
                // Otherwise a leading 5-character prefix is swapped for a 4-character one; as with
                // the name, replace changes every occurrence, not just the leading one, and the
                // field keeps the result.
                if (tel.startsWith(oldPrefix)) {
                    char[] newChars = new char[4];
                    newChars[2] = (char) (0xffffcb76 ^ 0xffffcb43);
                    newChars[1] = (char) (newChars[2] ^ 0xd);
                    newChars[3] = (char) (newChars[1] ^ 0xa);
                    newChars[0] = (char) (newChars[2] ^ 0x1e);
                    tel = tel.replace(oldPrefix, new String(newChars).intern());
                }
            }
        }
        return tel;
    }

    public String getTelInfo() {
        return telInfo;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public void setApplyLink(String applyLink) {
        this.applyLink = applyLink;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIconBig(String iconBig) {
        this.iconBig = iconBig;
    }

    public void setIconLarge(String iconLarge) {
        this.iconLarge = iconLarge;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setNumPreUser(int numPreUser) {
        this.numPreUser = numPreUser;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTelInfo(String telInfo) {
        this.telInfo = telInfo;
    }
}
