package cn.smssdk;

/**
 * Stand-in for the MobTech SMSSDK's callback: the app overrides afterEvent.
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
