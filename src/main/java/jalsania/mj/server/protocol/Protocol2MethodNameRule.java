package jalsania.mj.server.protocol;

/**
 * class rule เพื่อใช้เป็นตัวบอกข้อมูลว่าถ้า method ต้องการ id command ในรูป Byte เป็น $ (36) จะเรียก
 * method บางอัน (ที่เกี่ยวข้องกับ Library method ยกเว้น send byte ทางเดียวตรง ๆ )
 * method xxx อยู่ target index เท่าไร string index เท่าไร ฯลฯ
 *
 */
public class Protocol2MethodNameRule {

    private final int startIndex;
    private final int matchCodeSize;
    private byte[] matchCode = null;
    private String methodName = null;

    public Protocol2MethodNameRule(int startMatchCodeIndex, int matchCodeSize, byte[] matchCode,
                                   String methodName) {
        this.startIndex = startMatchCodeIndex;
        this.matchCodeSize = matchCodeSize;
        this.matchCode = matchCode;
        this.methodName = methodName;
    }

    /**
     * Leaves matchCode and methodName null, which makes the manager copy the selected bytes
     * instead of matching them.
     */
    public Protocol2MethodNameRule(int startMatchCodeIndex, int matchCodeSize) {
        this.startIndex = startMatchCodeIndex;
        this.matchCodeSize = matchCodeSize;
    }

    public int getMatchCodeStartIndex() {
        return startIndex;
    }

    public int getMatchCodeSize() {
        return matchCodeSize;
    }

    /**
     * Returns the stored array itself; changing it changes the rule.
     */
    public byte[] getMatchCode() {
        return matchCode;
    }

    public String getMeaning() {
        return methodName;
    }
}
