/*
 * Assigns each classroom participant a weight derived from role and device state: teacher 0,
 * assistants 1 to 3, the local student 4, and other students 5 to 8 depending on whether the mic
 * and drawing board are open. One lookup turns a stored weight back into a constant; the other
 * derives the constant from a ClassmateModel.
 */
package com.dorletro.platform.model;

/**
 * 权重
 */
public enum ClassmateListSortWeightEnum {
    TEACHER(0), // 老师
    ASSISTANT_OPEN_MIC_DRAW(1), // 助教打开麦克风和画板
    ASSISTANT_OPEN_DRAW(2), // 助教打开画板
    ASSISTANT_NOT_STATUS(3), // 助教没有打开麦克风和画板
    STUDENT_MYSELF(4), // 学生自己
    STUDENT_OPEN_MIC_DRAW(5), // 学生打开麦克风和画板
    STUDENT_OPEN_MIC(6), // 学生打开麦克风
    STUDENT_OPEN_DRAW(7), // 学生打开画板
    STUDENT_NOT_STATUS(8); // 学生没有打开麦克风或画板

    private int weight;

    ClassmateListSortWeightEnum(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns null for any weight outside 0 to 8.
     */
    public static ClassmateListSortWeightEnum getClassmateListSortWeightEnum(int weight) {
        for (ClassmateListSortWeightEnum clswe : ClassmateListSortWeightEnum.values()) {
            if (clswe.getWeight() == weight) {
                return clswe;
            }
        }
        return null;
    }

    /**
     * 获取权重
     */
    public static ClassmateListSortWeightEnum getClassmateListSortWeightEnum(ClassmateModel model) {

        // A null model or identity, or any identity other than TEACHER, ASSISTANT or STUDENT (for
        // example SUPER_ASSISTANT), falls through to null.
        if(model != null && model.identity != null){

            IdentityEnum ie = model.identity;

            boolean isCamera = model.isCamera;
            boolean isMic = model.isMic;
            boolean isDraw = model.isDraw;
            switch (ie) {
                case ASSISTANT:
                    // Assistants are ranked by the drawing board: mic without the board gives
                    // ASSISTANT_NOT_STATUS, the same result as neither.
                    if (isMic && isDraw) {
                        return ClassmateListSortWeightEnum.ASSISTANT_OPEN_MIC_DRAW;
                    }

                    if (isDraw) {
                        return ClassmateListSortWeightEnum.ASSISTANT_OPEN_DRAW;
                    }

                    return ClassmateListSortWeightEnum.ASSISTANT_NOT_STATUS;
                case STUDENT:
                    // The local student outranks every device state; for example, isSelf with mic
                    // and board open still gives STUDENT_MYSELF (4), not 5.
                    if(model.isSelf) {
                        return ClassmateListSortWeightEnum.STUDENT_MYSELF;
                    }
                    if (isMic && isDraw) {
                        return ClassmateListSortWeightEnum.STUDENT_OPEN_MIC_DRAW;
                    }

                    if (isMic) {
                        return ClassmateListSortWeightEnum.STUDENT_OPEN_MIC;
                    }

                    if (isDraw) {
                        return ClassmateListSortWeightEnum.STUDENT_OPEN_DRAW;
                    }
                    return ClassmateListSortWeightEnum.STUDENT_NOT_STATUS;
                case TEACHER:
                    return ClassmateListSortWeightEnum.TEACHER;
            }
        }
        return null;
    }


}
