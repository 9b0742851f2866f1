/*
 * Groups the integer codes used when converting Tencent Cloud room data: device kinds, device
 * states, on/off action states, and the position of each flag inside a per-user status list. Each
 * enum keeps its code in a field set by its constructor. The two status enums add a linear lookup
 * from a code back to its constant. StatusIndexEnum's seven indexes, 0 to 6, match the list length
 * of seven that TXDeviceStatusMap.put requires.
 */
package com.dorletro.platformsdk.txCloud.config;

/**
 * Description：腾讯云数据转换用到的配置类
 */
public class DataFormatConfig {


    /**
     * 设备类型
     */
    public enum DeviceTypeEnum {

        UN_KONW(0),            // 未知
        WEB(1),             //浏览器
        IPHONE(2),          //iphone
        IPAD(3),            //ipad
        ANDROID_PHONE(4),   //android phone
        ANDROID_PAD(5),;     //android pad
        private int code;

        DeviceTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 设备状态类型
     */
    public enum DeviceStatusEnum {

        /**
         * Codes read from the camera and mic slots of a status list; only USE_ING (3) is reported
         * to listeners as "on", so OPEN_ING (2) reads as off.
         */
        UN_KNOW(0),              // 未知状态
        NOT_OPEN(1),             // 设备未打开
        OPEN_ING(2),             // 设备打开中
        USE_ING(3),              // 设备使用中
        DISABLE(4),              // 设备禁用中
        NO_DEVICE(5),;            // 没有摄像头或麦克风，显示不可用

        private int code;

        DeviceStatusEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans values() in declaration order and returns the matching constant; any code outside
         * 0 to 5 yields null, so callers must check the result.
         */
        public static DeviceStatusEnum getDeviceStatusEnum(int code) {
            for (DeviceStatusEnum statusEnum : DeviceStatusEnum.values()) {
                if (statusEnum.getCode() == code) {
                    return statusEnum;
                }
            }
            return null;
        }
    }

    /**
     * 行为操作
     */
    public enum ActionStatusEnum {
        /**
         * Codes read from the hand-up, stage, chat and draw slots; only OPEN (2) is reported to
         * listeners as enabled.
         */
        UN_KONW(0),             // 未知状态
        NOT_OPEN(1),            // 未使用
        OPEN(2),                // 使用中
        DISABLE(3),;             // 禁用中

        private int code;

        ActionStatusEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Same linear scan as the device lookup; codes outside 0 to 3 return null.
         */
        public static ActionStatusEnum getActionStatusEnum(int code) {
            for (ActionStatusEnum statusEnum : ActionStatusEnum.values()) {
                if (statusEnum.getCode() == code) {
                    return statusEnum;
                }
            }
            return null;
        }
    }


    /**
     * 状态列表中各项所在的下标
     */
    public enum StatusIndexEnum {

        //功能开关状态
        CAMERA(0),
        MIC(1),
        HANDUP(2),
        UP(3),
        CHAT(4),
        DRAW(5),

        //设备状态
        DEVICE(6),;   //设备类型

        /**
         * Position inside the seven-element status list; for example, HANDUP is 2, so list.get(2)
         * holds the hand-raise code.
         */
        private int index;

        StatusIndexEnum(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
