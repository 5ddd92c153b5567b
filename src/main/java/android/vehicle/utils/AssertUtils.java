/*
 * Provides argument checks that throw IllegalArgumentException and soft checks that only log and
 * return false. The checkArgument variant that takes a template uses format for %s substitution,
 * while the three soft checks return true at once when the condition holds and otherwise log a
 * shortened caller name from Debug.getCaller() with a fixed message.
 */
package android.vehicle.utils;

import android.os.Debug;
import android.util.Log;

/**@brief Assertion (Precondition) utility methods, mimic Guava preconditions
 *
 */
public class AssertUtils {

    /**@brief 转发判断入参是否合法，IllegalArgumentException
     * @param expression 判断条件
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**@brief 转发判断入参是否合法，IllegalArgumentException
     * @param expression 判断条件
     * @param errorMessage 异常信息
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**@brief 转发判断入参是否合法，IllegalArgumentException
     * @param expression 判断条件
     * @param errorMessageTemplate 异常信息模板，%s 为占位符
     * @param errorMessageArgs 模板参数
     */
    public static void checkArgument(
            boolean expression,
            String errorMessageTemplate,
            Object... errorMessageArgs) {
        if (!expression) {
            // The template is formatted only when the check fails.
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Replaces each %s, left to right, with the next argument; arguments left over once the
     * placeholders run out are appended in brackets. For example format("x=%s y=%s", 1) gives "x=1
     * y=%s" and format("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
     */
    public static String format(String template, Object... args) {
        template = String.valueOf(template);
        // Capacity guesses 16 characters per argument; the builder grows if that is too small.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;

        int i;
        int placeholderStart;
        // Each pass moves templateStart past the consumed two-character placeholder; the loop
        // stops when either arguments or placeholders run out.
        for(i = 0; i < args.length; templateStart = placeholderStart + 2) {
            placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
        }

        // Appends the template text after the last substituted placeholder, including any unused
        // %s.
        builder.append(template.substring(templateStart));
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while(i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**@brief 用于era检测的断言，不会退出程序
     * 1、函数出参
     * 2、内部判断
     * @param expression 判断条件
     * @param id 未使用
     * @param strDesc 未使用
     */
    public static boolean softCheck(boolean expression, int id, String strDesc) {
        if (expression) {
            return true;
        }
        // Keeps only the text after the second-to-last dot and adds ">>", e.g. "a.b.C.m" becomes
        // "C.m>>"; with fewer than two dots the caller string is logged unchanged.
        String strClassName = Debug.getCaller();
        int nDotPos = strClassName.lastIndexOf(".");
        if (nDotPos >= 0) {
            int nLastDotPos = strClassName.lastIndexOf(".", nDotPos - 1);
            if (nLastDotPos >= 0) {
                strClassName = strClassName.substring(nLastDotPos + 1);
                strClassName += ">>";
            }
        }
        Log.e(AssertUtils.class.getSimpleName(), strClassName + " return value invalid");
        return false;
    }

    /**@brief 用于era检测的断言，不会退出程序
     * 用于检测函数入参
     * @param expression 判断条件
     * @return expression
     */
    public static boolean softCheckArgument(boolean expression) {
        if (expression) {
            return true;
        }
        // Same caller trimming as softCheck, but the log reports an invalid input argument.
        String strClassName = android.os.Debug.getCaller();
        int nDotPos = strClassName.lastIndexOf(".");
        if (nDotPos >= 0) {
            int nLastDotPos = strClassName.lastIndexOf(".", nDotPos - 1);
            if (nLastDotPos >= 0) {
                strClassName = strClassName.substring(nLastDotPos + 1);
                strClassName += ">>";
            }
        }
        Log.e(AssertUtils.class.getSimpleName(), strClassName + " input argument invalid");
        return false;
    }

    /**@brief 用于era检测的断言，不会退出程序
     * 用于检测函数内部的判断失败的合法性，或者函数返回结果的合法性（内部出错）
     * @param expression 判断条件
     * @return expression
     */
    public static boolean softCheckReturn(boolean expression) {
        if (expression) {
            return true;
        }
        // Identical to softCheck apart from its parameters, including the logged message.
        String strClassName = android.os.Debug.getCaller();
        int nDotPos = strClassName.lastIndexOf(".");
        if (nDotPos >= 0) {
            int nLastDotPos = strClassName.lastIndexOf(".", nDotPos - 1);
            if (nLastDotPos >= 0) {
                strClassName = strClassName.substring(nLastDotPos + 1);
                strClassName += ">>";
            }
        }
        Log.e(AssertUtils.class.getSimpleName(), strClassName + " return value invalid");
        return false;
    }
}
