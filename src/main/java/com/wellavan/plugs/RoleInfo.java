package com.wellavan.plugs;

import com.wellavan.tools.Logger;

import org.json.JSONObject;

/**
 * 角色与支付信息，来自页面传来的JSON，键名与字段名相同
 */
public class RoleInfo {

    public String subType = "";
    public int serverId;
    public String roleId;

    public int amount;
    public String desc;
    public String goodId;
    public String callbackUrl;
    public String cpNp;
    public String extras;

    /**
     * Reads subType, serverId and roleId. Malformed JSON is logged and leaves subType empty.
     */
    public void SetSubUser(String data) {
        subType = "";
        try {
            JSONObject json = new JSONObject(data);
            subType = json.optString("subType");
            serverId = json.optInt("serverId");
            roleId = json.optString("roleId");
        } catch (Exception e) {
            Logger.e("RoleInfo", "SetSubUser: " + e.getMessage());
        }
    }

    /**
     * Reads the payment fields, and serverId and roleId when given.
     *
     * @return the parsed object, or null for malformed JSON, which is logged
     */
    public JSONObject SetPayUser(String data) {
        try {
            JSONObject json = new JSONObject(data);
            amount = json.optInt("amount");
            desc = json.optString("desc");
            goodId = json.optString("goodId");
            callbackUrl = json.optString("callbackUrl");
            cpNp = json.optString("cpNp");
            extras = json.optString("extras");
            if (json.has("serverId")) {
                serverId = json.optInt("serverId");
            }
            if (json.has("roleId")) {
                roleId = json.optString("roleId");
            }
            return json;
        } catch (Exception e) {
            Logger.e("RoleInfo", "SetPayUser: " + e.getMessage());
            return null;
        }
    }
}
