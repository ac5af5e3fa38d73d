package com.belmenix.meidiyuan.module_jpush;

/**
 * 极光推送别名操作的序号（setAlias 的 sequence 参数）
 */
public class TagAliasOperatorHelper {

    public static int sequence = 1;
}
