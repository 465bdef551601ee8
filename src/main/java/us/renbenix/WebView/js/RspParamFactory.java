/*
 * Builds values as JavaScript literal text for replies to JS. The getParam overloads wrap an int,
 * String or boolean in an IParam. Its getValue returns source text: decimal digits, true or false,
 * or a single-quoted escaped string.
 */
package us.renbenix.webview.js;

import java.util.Locale;

/**
 *
 * 生成js调用native返回的响应参数
 */
public final class RspParamFactory {

    private RspParamFactory() {
    }

    static IParam getParam(int value){
        return new IntParam(value);
    }

    static IParam getParam(String value) {
        return new StringParam(value);
    }

    static IParam getParam(boolean value) {
        return new BoolParam(value);
    }

    public interface IParam{
        public String getValue();
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }



    private static class StringParam implements IParam {
        private String v = "";

        private StringParam(String s) {
            v = s;
        }

        @Override
        public String getValue() {
            // String.valueOf turns a null value into the text null before escaping, so JS gets the
            // quoted word 'null', not a null value.
            return "'" + escapeJsString(String.valueOf(v)) + "'";
        }
    }

    private static class BoolParam implements IParam {
        private boolean v = false;

        private BoolParam(boolean s) {
            v = s;
        }

        @Override
        public String getValue() {
            return String.valueOf(v);
        }
    }

    private static class IntParam implements IParam {
        private int v = 0;

        private IntParam(int s) {
            v = s;
        }

        @Override
        public String getValue() {
            return String.valueOf(v);
        }
    }
}
