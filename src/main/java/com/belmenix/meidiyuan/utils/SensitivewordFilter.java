/*
 * Finds listed words in text with a character trie built once per process from a bundled asset
 * file. The constructor triggers the load, and addWord inserts each line into the shared static
 * map. isContainsBanWord scans the text, asking checkBanWord for the longest or shortest word
 * starting at each position. Hits are kept in a per-instance list that each new check replaces.
 */
package com.belmenix.meidiyuan.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 敏感词过滤（DFA）。词库为 assets/sensitive_words.txt，一行一个词，进程内只读一次。
 */
public class SensitivewordFilter {

    /**
     * 最小匹配：命中最短的词即停
     */
    public static final int MIN_MATCH_TYPE = 1;
    /**
     * 最大匹配：尽量命中最长的词
     */
    public static final int MAX_MATCH_TYPE = 2;

    private static final String WORDS_FILE = "sensitive_words.txt";
    /**
     * A String key, so it can never collide with the Character keys that lead to child nodes.
     */
    private static final String IS_END = "isEnd";

    /**
     * 词库的状态机：每个字符对应下一层 Map，"isEnd" 为 "1" 表示到此为一个完整的词
     */
    private static Map<Object, Object> sensitiveWordMap;

    /**
     * Per-instance and cleared at the start of each check, so the list from getListBan changes on
     * the next call.
     */
    private final List<String> listBan = new ArrayList<>();

    public SensitivewordFilter(Context context) {
        initWordMap(context.getApplicationContext());
    }

    private static synchronized void initWordMap(Context context) {
        // Synchronized with a null check, so concurrent first constructions read the file only
        // once.
        if (sensitiveWordMap != null) {
            return;
        }
        Map<Object, Object> wordMap = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(WORDS_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                addWord(wordMap, line.trim());
            }
        } catch (Exception e) {
            // No word list: nothing counts as banned.
            e.printStackTrace();
        }
        // Assigned even after a read error, so a partial or empty trie stays in place and the file
        // is never read again.
        sensitiveWordMap = wordMap;
    }

    @SuppressWarnings("unchecked")
    private static void addWord(Map<Object, Object> wordMap, String word) {
        // Skips blank lines and lines starting with "#".
        if (TextUtils.isEmpty(word) || word.startsWith("#")) {
            return;
        }
        Map<Object, Object> nowMap = wordMap;
        for (int i = 0; i < word.length(); i++) {
            // Stored as Character, so later lookups with an autoboxed txt.charAt(i) find the same
            // key.
            Character key = word.charAt(i);
            Object next = nowMap.get(key);
            if (next == null) {
                Map<Object, Object> newMap = new HashMap<>();
                newMap.put(IS_END, "0");
                nowMap.put(key, newMap);
                nowMap = newMap;
            } else {
                nowMap = (Map<Object, Object>) next;
            }
            // A shorter word that is a prefix of a longer one still ends at its own node; for
            // example, "ab" and "abc" mark both b and c as ends in either insert order.
            if (i == word.length() - 1) {
                nowMap.put(IS_END, "1");
            }
        }
    }

    /**
     * 是否含有敏感词；命中的词由 getListBan() 取得
     *
     * @param txt       文字，可为 null
     * @param matchType 1 最小匹配，2 最大匹配
     */
    public boolean isContainsBanWord(String txt, int matchType) {
        // Cleared before the empty check, so a null or empty text also leaves an empty hit list.
        listBan.clear();
        if (TextUtils.isEmpty(txt)) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            int length = checkBanWord(txt, i, matchType);
            if (length > 0) {
                listBan.add(txt.substring(i, i + length));
                // Jumps past the hit so words do not overlap; with "ab" listed, "xabab" yields
                // hits at 1 and 3, and the loop's i++ lands right after each hit.
                i = i + length - 1;
            }
        }
        return !listBan.isEmpty();
    }

    /**
     * 上一次检查命中的敏感词
     */
    public List<String> getListBan() {
        return listBan;
    }

    /**
     * 从 beginIndex 起命中的敏感词长度，没有命中返回 0
     */
    @SuppressWarnings("unchecked")
    private int checkBanWord(String txt, int beginIndex, int matchType) {
        int matchLength = 0;
        int wordLength = 0;
        Map<Object, Object> nowMap = sensitiveWordMap;
        for (int i = beginIndex; i < txt.length(); i++) {
            // Follows one trie edge per character and stops at the first character with no child.
            nowMap = (Map<Object, Object>) nowMap.get(txt.charAt(i));
            if (nowMap == null) {
                break;
            }
            wordLength++;
            // Records the last complete word seen, not the depth reached; with "ab" and "abcd"
            // listed, "abcx" in max mode returns 2, because the walk fails at 'x'.
            if ("1".equals(nowMap.get(IS_END))) {
                matchLength = wordLength;
                // Any matchType other than 1 behaves as maximum matching.
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return matchLength;
    }
}
