/*
 * Extends Html.fromHtml through its TagHandler hook. It deletes text inside style and script, puts
 * two spaces after table cells, and ends rows and several block tags with a line break. It renders
 * hr as a line drawn by a zero-width span. Html calls handleTag at each opening and closing of
 * such tags while it builds output, so each action works on the text appended so far. mHideStart
 * carries a hidden region's start from the opening call to the closing one.
 */
package com.quavifen.module.util.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import org.xml.sax.XMLReader;

import java.util.Locale;

/**
 * Html.fromHtml 不认识的标签的处理:
 * style/script 内容不显示; 表格每行换行, 单元格之间空格; section 等块标签换行; hr 画一条分隔线
 */
public class MyTagHandler implements Html.TagHandler {
    private Context mContext;
    /**
     * style/script 开始的位置
     */
    private int mHideStart = -1;

    public MyTagHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Lower-cased with Locale.ROOT, so matching does not depend on the device locale.
        String name = tag.toLowerCase(Locale.ROOT);
        switch (name) {
            case "style":
            case "script":
                if (opening) {
                    // Marks where the hidden content begins. Everything Html appends before the
                    // matching close is deleted.
                    mHideStart = output.length();
                } else if (mHideStart >= 0 && mHideStart <= output.length()) {
                    output.delete(mHideStart, output.length());
                    mHideStart = -1;
                }
                break;
            case "td":
            case "th":
                if (!opening) {
                    // Added after each closing cell, so a row with cells a and b becomes "a  b  "
                    // before the row break.
                    output.append("  ");
                }
                break;
            case "tr":
            case "table":
            case "section":
            case "article":
            case "header":
            case "footer":
            case "figure":
            case "figcaption":
            case "ol":
                if (!opening) {
                    // Closing block tags add a newline only when the output does not already end
                    // with one.
                    newLine(output);
                }
                break;
            case "hr":
                if (opening) {
                    // The rule gets a line of its own: a line break before it, one space carrying
                    // the LineSpan, then a newline.
                    newLine(output);
                    int start = output.length();
                    output.append(" ");
                    // Density is passed so the stroke is 1dp; on a density-3 screen it is 3 pixels
                    // thick.
                    output.setSpan(new LineSpan(mContext.getResources().getDisplayMetrics().density),
                            start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.append("\n");
                }
                break;
            default:
                break;
        }
    }

    private void newLine(Editable output) {
        // Empty output gets no newline, so a document that starts with a block tag has no leading
        // blank line.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }

    /**
     * hr: 占满一行宽度的 1dp 灰线
     */
    private static class LineSpan extends ReplacementSpan {
        private final float density;

        LineSpan(float density) {
            this.density = density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Zero width: the span takes no horizontal space, and draw runs the line from x to the
            // canvas width instead.
            return 0;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            // Color and stroke width are saved and restored because the same Paint is used to draw
            // the text.
            int color = paint.getColor();
            float strokeWidth = paint.getStrokeWidth();
            paint.setColor(Color.parseColor("#DDDDDD"));
            paint.setStrokeWidth(density);
            // Drawn through the vertical middle of the line box; for example, top 40 and bottom 60
            // give y = 50.
            float lineY = (top + bottom) / 2f;
            canvas.drawLine(x, lineY, canvas.getWidth(), lineY, paint);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
        }
    }
}
