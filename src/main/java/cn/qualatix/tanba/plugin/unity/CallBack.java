package cn.qualatix.tanba.plugin.unity;

/**
 * Receives status notifications as a type string plus a message text.
 */
public interface CallBack {

    /**
     * 状态通知
     * @param type
     * @param message
     */
    void onStatusChange(String type,String message);

}
