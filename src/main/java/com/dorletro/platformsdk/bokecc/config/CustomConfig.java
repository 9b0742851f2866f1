/*
 * Defines the bit fields packed into one int status code per user: each nested interface gives a
 * field's bit width, its lowest bit position and its named values. The fields do not overlap:
 * HandsUp uses bits 0–1, Mic 2–4, Camera 5–7, Up 8–9, Chat 10–11, Draw 12–13 and Device 14–17.
 */
package com.dorletro.platformsdk.bokecc.config;

public class CustomConfig {

    /**
     * 上台状态（上台、下台）
     */
    public interface Up {

        String name = "up";
        /**
         * A field's value is stored shifted left by lowBitPos; for example Up.close, 2, adds 2 <<
         * 8 = 512 to the code.
         */
        int bitLength = 2;
        int lowBitPos = 8;
        int unknow = 0;
        int open = 1;
        int close = 2;
    }

    /**
     * 麦克风状态（有无、禁用、禁用中）
     */
    public interface Mic {

        String name = "mic";
        int bitLength = 3;
        int lowBitPos = 2;
        int unknow = 0;
        int close = 1;
        int toUse = 2;
        int use = 3;
        int disable = 4;
        int noHave = 5;
    }

    /**
     * 摄像头状态（有无、禁用、禁用中）
     */
    public interface Camera {

        String name = "camera";
        int bitLength = 3;
        int lowBitPos = 5;
        int unkonw = 0;
        int close = 1;
        int toUse = 2;
        int use = 3;
        int disable = 4;
        int noHave = 5;
    }

    /**
     * 画笔状态（画笔、禁用）
     */
    public interface Draw {

        String name = "draw";
        int bitLength = 2;
        int lowBitPos = 12;
        int unknow = 0;
        int open = 1;
        int close = 2;
    }

    /**
     * 聊天状态（聊天、禁言）
     */
    public interface Chat {

        String name = "chat";
        int bitLength = 2;
        int lowBitPos = 10;
        int unknow = 0;
        int open = 1;
        int close = 2;
    }

    /**
     * 设备状态（未知、web端、iPhone端、iPad端、Android端、Android-pad端）
     */
    public interface Device {

        String name = "device";
        /**
         * Four bits allow values 0 to 15; apad, 5, is the largest value defined.
         */
        int bitLength = 4;
        int lowBitPos = 14;
        int unknow = 0;
        int web = 1;
        int iphone = 2;
        int ipad = 3;
        int android = 4;
        int apad = 5;
    }

    /**
     * 举手状态（开启、关闭）
     */
    public interface HandsUp {

        String name = "handsUp";
        int bitLength = 2;
        int lowBitPos = 0;
        int unkonw = 0;
        int open = 1;
        int close = 2;
    }
}
