/*
 * Keeps an ordered list of rules and builds a method name from a received frame by joining, in
 * list order, what each rule yields. A rule without a match code yields the bytes at its position
 * as text. A rule with one yields its meaning on an exact match and an empty string otherwise.
 */
package jalsania.mj.server.protocol;

import jalsania.util.ByteArray;

import java.util.Vector;

/**
 * class เพื่อใช้ parse command code ของ data (String Protocol) ในรูป byte array
 * เพื่อ map เข้ากับ method name ที่คุยกับ RULE ของ mapping
 *
 */
public class Protocol2MethodNameManager {

    private final Vector ruleList = new Vector();

    public Protocol2MethodNameManager() {

    }

    public void addMethodTableItem(Protocol2MethodNameRule protocol2MethodNameRule) {
        ruleList.add(protocol2MethodNameRule);
    }

    public Protocol2MethodNameRule getMethodTableItem(int index) {
        return (Protocol2MethodNameRule) ruleList.get(index);
    }

    public String getMethodName(byte[] protocol) {
        String methodName = "";
        Protocol2MethodNameRule rule;
        // With no rules the method name is the empty string.
        if (!ruleList.isEmpty()) {
            int countRule = ruleList.size();
            for (int countRuleLoop = 0; countRuleLoop < countRule; countRuleLoop++) {
                rule = (Protocol2MethodNameRule) ruleList.get(countRuleLoop);
                methodName += (getMeaning(protocol, rule));
            }
        }
        return methodName;
    }

    private String getMeaning(byte[] protocol, Protocol2MethodNameRule rule) {
        String meaning = "";
        // The slice is cut before the match code is checked, so every rule reads its own position
        // whatever the earlier rules found.
        byte[] subProtocol = ByteArray.getSubArray(protocol, rule.getMatchCodeStartIndex(), rule.getMatchCodeSize());
        if (rule.getMatchCode() == null) {
            return new String(subProtocol);
        }
        if (ByteArray.compare(subProtocol, rule.getMatchCode())) {
            return rule.getMeaning();
        } else {
            return meaning;
        }
    }
}
