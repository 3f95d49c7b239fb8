package cybemex.project.voice.interceptors;

/**
 * May veto muting the room's sound; true blocks it.
 */
public interface ISilenceInterceptor {

    boolean onSilenceInterceptor();
}
