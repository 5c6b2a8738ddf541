/*
 * Holds eight shared category instances, each wrapping a byte code, and answers whether an integer
 * value is valid for a category. accepts() dispatches on the code, and each branch checks the
 * value against its own fixed set of numbers. The code is the only state, and it is final, so a
 * category's answer for a given value never changes. Every branch rejects negative values. Codes
 * outside 0 to 6 fall through to the same two-value rule that code 6 uses.
 */
package unnamed;

public final class EventCategory {
    /**
     * Each constant wraps the code matching its name. CODE_0 through CODE_6 each reach a distinct
     * branch in accepts(), and CODE_7 reaches the default branch.
     */
    public static final EventCategory CODE_0 = new EventCategory((byte) 0);
    public static final EventCategory CODE_1 = new EventCategory((byte) 1);
    public static final EventCategory CODE_2 = new EventCategory((byte) 2);
    public static final EventCategory CODE_3 = new EventCategory((byte) 3);
    public static final EventCategory CODE_4 = new EventCategory((byte) 4);
    public static final EventCategory CODE_5 = new EventCategory((byte) 5);
    public static final EventCategory CODE_6 = new EventCategory((byte) 6);
    public static final EventCategory CODE_7 = new EventCategory((byte) 7);
    /**
     * Selects the rule used by accepts(). It is assigned only in the constructor, so the accepted
     * set of a category is fixed for its lifetime.
     */
    public final byte code;

    /**
     * Returns true when value belongs to the set for this code. Traced from the branches, code 0
     * takes 0..15 and 22..39, and code 1 takes 0..79, 90, 91, 93, 94 and 96..157. Code 2 takes
     * 0..5, code 3 takes 0..3, code 4 takes 0..13 and 17..21, and code 5 takes 0..7. Code 6, code
     * 7 and any other code take only 0 and 1.
     */
    public final boolean accepts(int value) {
        byte code = this.code;
        // Starts at 5 because the case for value 4 breaks without assigning anything. That way 4
        // maps to 5, just as every other value from 0 to 79 maps to value + 1.
        int mapped = 5;
        // This is the "rejected" answer that each branch returns. Only codes 4 and 5 ever set it
        // to true.
        boolean result = false;
        // Every case ends in a return, so no code falls through into the next code's rule.
        switch (code) {
            // Code 0 accepts two runs. Values 0 to 15 break out to the return true after this
            // switch, and 22 to 39 return true from the nested switch. Values 16 to 21, anything
            // above 39 and all negatives fall to result, which is false here.
            case 0:
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        break;
                    default:
                        // Handles values outside 0..15. For example, 20 misses both switches and
                        // returns false, while 30 returns true.
                        switch (value) {
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                            case 37:
                            case 38:
                            case 39:
                                return true;
                            default:
                                return result;
                        }
                }
                // Reached only by the break from the 0..15 run.
                return true;
            // Code 1 translates value to a number from 1 to 146 and accepts any nonzero result.
            // Across all branches, each of 1..146 is produced by exactly one input, so exactly 146
            // values are accepted.
            case 1:
                // Maps the value to its internal number; zero means unknown
                if (value != 90) {
                    if (value != 91) {
                        if (value != 93) {
                            if (value != 94) {
                                // Values 0 to 79 map to value + 1. Values 80 to 89 have no case
                                // here, reach the nested default and become 0.
                                switch (value) {
                                    case 0:
                                        // First of the run: 0 becomes 1.
                                        mapped = 1;
                                        break;
                                    case 1:
                                        mapped = 2;
                                        break;
                                    case 2:
                                        mapped = 3;
                                        break;
                                    case 3:
                                        mapped = 4;
                                        break;
                                    // No assignment here, so value 4 keeps the starting 5.
                                    case 4:
                                        break;
                                    case 5:
                                        mapped = 6;
                                        break;
                                    case 6:
                                        mapped = 7;
                                        break;
                                    case 7:
                                        mapped = 8;
                                        break;
                                    case 8:
                                        mapped = 9;
                                        break;
                                    case 9:
                                        mapped = 10;
                                        break;
                                    case 10:
                                        mapped = 11;
                                        break;
                                    case 11:
                                        mapped = 12;
                                        break;
                                    case 12:
                                        mapped = 13;
                                        break;
                                    case 13:
                                        mapped = 14;
                                        break;
                                    case 14:
                                        mapped = 15;
                                        break;
                                    case 15:
                                        mapped = 16;
                                        break;
                                    case 16:
                                        mapped = 17;
                                        break;
                                    case 17:
                                        mapped = 18;
                                        break;
                                    case 18:
                                        mapped = 19;
                                        break;
                                    case 19:
                                        mapped = 20;
                                        break;
                                    case 20:
                                        mapped = 21;
                                        break;
                                    case 21:
                                        mapped = 22;
                                        break;
                                    case 22:
                                        mapped = 23;
                                        break;
                                    case 23:
                                        mapped = 24;
                                        break;
                                    case 24:
                                        mapped = 25;
                                        break;
                                    case 25:
                                        mapped = 26;
                                        break;
                                    case 26:
                                        mapped = 27;
                                        break;
                                    case 27:
                                        mapped = 28;
                                        break;
                                    case 28:
                                        mapped = 29;
                                        break;
                                    case 29:
                                        mapped = 30;
                                        break;
                                    case 30:
                                        mapped = 31;
                                        break;
                                    case 31:
                                        mapped = 32;
                                        break;
                                    case 32:
                                        mapped = 33;
                                        break;
                                    case 33:
                                        mapped = 34;
                                        break;
                                    case 34:
                                        mapped = 35;
                                        break;
                                    case 35:
                                        mapped = 36;
                                        break;
                                    case 36:
                                        mapped = 37;
                                        break;
                                    case 37:
                                        mapped = 38;
                                        break;
                                    case 38:
                                        mapped = 39;
                                        break;
                                    case 39:
                                        mapped = 40;
                                        break;
                                    case 40:
                                        mapped = 41;
                                        break;
                                    case 41:
                                        mapped = 42;
                                        break;
                                    case 42:
                                        mapped = 43;
                                        break;
                                    case 43:
                                        mapped = 44;
                                        break;
                                    case 44:
                                        mapped = 45;
                                        break;
                                    case 45:
                                        mapped = 46;
                                        break;
                                    case 46:
                                        mapped = 47;
                                        break;
                                    case 47:
                                        mapped = 48;
                                        break;
                                    case 48:
                                        mapped = 49;
                                        break;
                                    case 49:
                                        mapped = 50;
                                        break;
                                    case 50:
                                        mapped = 51;
                                        break;
                                    case 51:
                                        mapped = 52;
                                        break;
                                    case 52:
                                        mapped = 53;
                                        break;
                                    case 53:
                                        mapped = 54;
                                        break;
                                    case 54:
                                        mapped = 55;
                                        break;
                                    case 55:
                                        mapped = 56;
                                        break;
                                    case 56:
                                        mapped = 57;
                                        break;
                                    case 57:
                                        mapped = 58;
                                        break;
                                    case 58:
                                        mapped = 59;
                                        break;
                                    case 59:
                                        mapped = 60;
                                        break;
                                    case 60:
                                        mapped = 61;
                                        break;
                                    case 61:
                                        mapped = 62;
                                        break;
                                    case 62:
                                        mapped = 63;
                                        break;
                                    case 63:
                                        mapped = 64;
                                        break;
                                    case 64:
                                        mapped = 65;
                                        break;
                                    case 65:
                                        mapped = 66;
                                        break;
                                    case 66:
                                        mapped = 67;
                                        break;
                                    case 67:
                                        mapped = 68;
                                        break;
                                    case 68:
                                        mapped = 69;
                                        break;
                                    case 69:
                                        mapped = 70;
                                        break;
                                    case 70:
                                        mapped = 71;
                                        break;
                                    case 71:
                                        mapped = 72;
                                        break;
                                    case 72:
                                        mapped = 73;
                                        break;
                                    case 73:
                                        mapped = 74;
                                        break;
                                    case 74:
                                        mapped = 75;
                                        break;
                                    case 75:
                                        mapped = 76;
                                        break;
                                    case 76:
                                        mapped = 77;
                                        break;
                                    case 77:
                                        mapped = 78;
                                        break;
                                    case 78:
                                        mapped = 79;
                                        break;
                                    case 79:
                                        // Last of the run: 79 becomes 80.
                                        mapped = 80;
                                        break;
                                    default:
                                        // Inputs 96 to 157 fill the remaining numbers 83, 86 and
                                        // 87 to 146, but not in input order. Inputs 102 and 103
                                        // fill 83 and 86, and inputs 145 to 147 fill 115, 116 and
                                        // 118.
                                        switch (value) {
                                            // 96 becomes 87, which is the first number after the
                                            // 81..86 block.
                                            case 96:
                                                mapped = 87;
                                                break;
                                            case 97:
                                                mapped = 88;
                                                break;
                                            case 98:
                                                mapped = 89;
                                                break;
                                            case 99:
                                                mapped = 90;
                                                break;
                                            case 100:
                                                mapped = 91;
                                                break;
                                            case 101:
                                                mapped = 92;
                                                break;
                                            // Out of sequence: 102 takes 83, which the 90..94
                                            // checks leave free between 82 and 84.
                                            case 102:
                                                mapped = 83;
                                                break;
                                            // 103 takes 86, the free number after 85.
                                            case 103:
                                                mapped = 86;
                                                break;
                                            // The sequence resumes here: 104 becomes 93, and each
                                            // following input adds one up to 125, which becomes
                                            // 114.
                                            case 104:
                                                mapped = 93;
                                                break;
                                            case 105:
                                                mapped = 94;
                                                break;
                                            case 106:
                                                mapped = 95;
                                                break;
                                            case 107:
                                                mapped = 96;
                                                break;
                                            case 108:
                                                mapped = 97;
                                                break;
                                            case 109:
                                                mapped = 98;
                                                break;
                                            case 110:
                                                mapped = 99;
                                                break;
                                            case 111:
                                                mapped = 100;
                                                break;
                                            case 112:
                                                mapped = 101;
                                                break;
                                            case 113:
                                                mapped = 102;
                                                break;
                                            case 114:
                                                mapped = 103;
                                                break;
                                            case 115:
                                                mapped = 104;
                                                break;
                                            case 116:
                                                mapped = 105;
                                                break;
                                            case 117:
                                                mapped = 106;
                                                break;
                                            case 118:
                                                mapped = 107;
                                                break;
                                            case 119:
                                                mapped = 108;
                                                break;
                                            case 120:
                                                mapped = 109;
                                                break;
                                            case 121:
                                                mapped = 110;
                                                break;
                                            case 122:
                                                mapped = 111;
                                                break;
                                            case 123:
                                                mapped = 112;
                                                break;
                                            case 124:
                                                mapped = 113;
                                                break;
                                            case 125:
                                                mapped = 114;
                                                break;
                                            // 126 skips 115 and 116, which 145 and 146 take.
                                            case 126:
                                                mapped = 117;
                                                break;
                                            // 127 skips 118, which 147 takes.
                                            case 127:
                                                mapped = 119;
                                                break;
                                            // 128 becomes 120, and the run continues to 144, which
                                            // becomes 136.
                                            case 128:
                                                mapped = 120;
                                                break;
                                            case 129:
                                                mapped = 121;
                                                break;
                                            case 130:
                                                mapped = 122;
                                                break;
                                            case 131:
                                                mapped = 123;
                                                break;
                                            case 132:
                                                mapped = 124;
                                                break;
                                            case 133:
                                                mapped = 125;
                                                break;
                                            case 134:
                                                mapped = 126;
                                                break;
                                            case 135:
                                                mapped = 127;
                                                break;
                                            case 136:
                                                mapped = 128;
                                                break;
                                            case 137:
                                                mapped = 129;
                                                break;
                                            case 138:
                                                mapped = 130;
                                                break;
                                            case 139:
                                                mapped = 131;
                                                break;
                                            case 140:
                                                mapped = 132;
                                                break;
                                            case 141:
                                                mapped = 133;
                                                break;
                                            case 142:
                                                mapped = 134;
                                                break;
                                            case 143:
                                                mapped = 135;
                                                break;
                                            case 144:
                                                mapped = 136;
                                                break;
                                            // Inputs 145, 146 and 147 back-fill 115, 116 and 118.
                                            case 145:
                                                mapped = 115;
                                                break;
                                            case 146:
                                                mapped = 116;
                                                break;
                                            case 147:
                                                mapped = 118;
                                                break;
                                            // 148 becomes 137, and the run continues to 157, which
                                            // becomes 146, the highest number produced.
                                            case 148:
                                                mapped = 137;
                                                break;
                                            case 149:
                                                mapped = 138;
                                                break;
                                            case 150:
                                                mapped = 139;
                                                break;
                                            case 151:
                                                mapped = 140;
                                                break;
                                            case 152:
                                                mapped = 141;
                                                break;
                                            case 153:
                                                mapped = 142;
                                                break;
                                            case 154:
                                                mapped = 143;
                                                break;
                                            case 155:
                                                mapped = 144;
                                                break;
                                            case 156:
                                                mapped = 145;
                                                break;
                                            case 157:
                                                mapped = 146;
                                                break;
                                            // Everything else maps to 0 and is rejected. That
                                            // covers negatives, 80..89, 92, 95 and anything above
                                            // 157.
                                            default:
                                                mapped = 0;
                                                break;
                                        }
                                        // Leaves the outer switch so the mapped number reaches the
                                        // final nonzero test.
                                        break;
                                }
                            } else {
                                // 94 becomes 85.
                                mapped = 85;
                            }
                        } else {
                            // 93 becomes 84.
                            mapped = 84;
                        }
                    } else {
                        // 91 becomes 82.
                        mapped = 82;
                    }
                } else {
                    // 90 becomes 81.
                    mapped = 81;
                }
                // Only zero versus nonzero matters; the mapped number itself is not returned. For
                // example, 150 maps to 139 and returns true, while 85 maps to 0 and returns false.
                return mapped != 0 ? true : result;
            // Code 2 looks value up among BillingBroadcastAction constants. The mapping is 0 to
            // BROADCAST_ACTION_UNSPECIFIED, 1 to PURCHASES_UPDATED_ACTION, 2 to
            // LOCAL_PURCHASES_UPDATED_ACTION, 3 to ALTERNATIVE_BILLING_ACTION, 4 to
            // IN_APP_BILLING_RESULT_UPDATE_ACTION and 5 to PLAY_BILLING_ACTIVITY_CREATED_ACTION.
            // Any other value yields null and is rejected, and the constant found is discarded
            // once tested.
            case 2:
                return (value != 0
                        ? value != 1
                        ? value != 2
                        ? value != 3
                        ? value != 4 ? value != 5 ? null : BillingBroadcastAction.PLAY_BILLING_ACTIVITY_CREATED_ACTION
                        : BillingBroadcastAction.IN_APP_BILLING_RESULT_UPDATE_ACTION : BillingBroadcastAction.ALTERNATIVE_BILLING_ACTION
                        : BillingBroadcastAction.LOCAL_PURCHASES_UPDATED_ACTION : BillingBroadcastAction.PURCHASES_UPDATED_ACTION
                        : BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED) != null ? true : result;
            // Code 3 accepts exactly 0, 1, 2 and 3.
            case 3:
                return value == 0 || value == 1 || value == 2 || value == 3 ? true : result;
            // Code 4 accepts 0 to 13 and 17 to 21. Values 14, 15 and 16 have no case and return
            // false.
            case 4:
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                        // Only the listed values set result; the default leaves it false.
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            // Code 5 accepts exactly 0 to 7.
            case 5:
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            // Code 6 accepts only 0 and 1.
            case 6:
                return value == 0 || value == 1 ? true : result;
            // Code 7 lands here, as does any other byte passed to the public constructor,
            // including negatives. All of them share the code 6 rule.
            default:
                return value == 0 || value == 1 ? true : result;
        }
    }

    /**
     * Any byte is stored. Codes without a branch of their own behave like code 7 in accepts().
     * Because equals is not overridden, two instances with the same code are still different
     * objects.
     */
    public EventCategory(byte b) {
        this.code = b;
    }
}
