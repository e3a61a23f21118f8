package cn.smssdk;

/**
 * Stand-in for the MobTech SMSSDK (SMS verification codes) (shell: the calls the app makes, no behaviour yet).
 */
public class SMSSDK {

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = 1;

    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;

    public static void registerEventHandler(EventHandler handler) {
    }

    public static void unregisterEventHandler(EventHandler handler) {
    }

    public static void getVerificationCode(String country, String phone) {
    }

    public static void submitVerificationCode(String country, String phone, String code) {
    }
}
