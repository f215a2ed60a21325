/*
 * Builds random strings of a requested length by drawing characters uniformly, with repeats
 * allowed, from a fixed alphabet.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.Random;

/**
 * Describe：随机字符串（快速注册的账号、密码）
 */
public class RandomUtil {
    private static final String LOWER_CASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String NUMBERS = "0123456789";
    /**
     * Digits, then lowercase, then uppercase letters: 62 characters in all.
     */
    private static final String NUMBERS_AND_LETTERS = NUMBERS + LOWER_CASE_LETTERS + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    public static String getRandomLowerCaseLetters(int length) {
        return getRandom(LOWER_CASE_LETTERS, length);
    }

    public static String getRandomNumbers(int length) {
        return getRandom(NUMBERS, length);
    }

    public static String getRandomNumbersAndLetters(int length) {
        return getRandom(NUMBERS_AND_LETTERS, length);
    }

    private static String getRandom(String source, int length) {
        // A length of 0 gives an empty string; a negative length throws here, because
        // StringBuilder rejects a negative capacity.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(n) returns 0 to n-1, so every index is valid and each character is equally
            // likely.
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
