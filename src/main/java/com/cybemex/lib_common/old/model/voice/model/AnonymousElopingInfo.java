package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * 某两人私奔
 */
public class AnonymousElopingInfo implements Keepable {
    /*
     * {
     *    from: {
     *           user_id: m9iut4qbgq92xkctcj1
     *            name: ppp,
     *            position: 4,
     *            avatar: avatar_url,
     *                      },
     *
     *     to: {
     *           user_id: m9iut4qbgq92xkctcj2
     *            name: ppp1,
     *            position: 3,
     *            avatar: avatar_url1,
     *                      },
     *     type:"sure",(2个人都答应了才会开始)    invite_eloping
     * }
     * */
    public ElopingUser from;
    /**
     * from and to are the two paired users, as in the sample above.
     */
    public ElopingUser to;
    /**
     * In the sample, "sure" means both sides have agreed.
     */
    public String type;

    /**
     * position is an int and stays 0 when absent.
     */
    public static class ElopingUser implements Keepable {
        public String user_id;
        public String name;
        public int position;
        public String avatar;
    }

}
