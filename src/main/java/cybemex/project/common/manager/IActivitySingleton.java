/*
 * Contract an activity implements so RoomActivityManager can match it by name and finish older
 * instances.
 */
package cybemex.project.common.manager;

/**
 *描述：RoomActivity单例接口处理
 */
public interface IActivitySingleton {

    public String getActivityName();

    public boolean singleton();

    public void onFinish();
}
