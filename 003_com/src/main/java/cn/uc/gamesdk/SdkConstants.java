/*
 * Holds one static resource id in a non-final public field, plus an empty marker class with no
 * members.
 */
package cn.uc.gamesdk;

/**
 * 该类中的资源ID在游戏集成后必须保持唯一性，不能与游戏中原有的资源ID重复。
 */

public final class SdkConstants {

    /**
     * 请务必保证以下每个id不与游戏本身的id重复。
     */
    public static final class Resource {

        /**
         * Not final, so any code can reassign this shared static value at runtime.
         */
        public static int resourceId = 2130837526;

    }

    /**
     * 空的类<br>
     * 此对象请勿编辑<br>
     */
    public static final class Empty{
    }


}
