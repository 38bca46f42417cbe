/*
 * Stand-in for the Bmob cloud SDK's BmobObject (not served): the base of a table's row class.
 */
package cn.bmob.v3;

public class BmobObject {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }
}
