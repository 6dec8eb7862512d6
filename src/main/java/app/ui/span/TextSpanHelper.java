/*
 * Turns a list of text segments into one clickable TextView text. setClickableSpans joins the
 * segments, then walks them twice with a running offset, laying a ClickSpan and then a
 * ForegroundColorSpan over each segment's range, and installs LinkMovementMethod so taps reach the
 * spans. Each ClickSpan keeps its segment index, and on click only odd indexes post an
 * EventMessage on the EventBus and then notify the SpanClickListener.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;

import java.util.ArrayList;

public class TextSpanHelper {
    /**
     * Joins the segments into one text and gives each segment a click span and a colour
     * span by its index. colorIds must hold at least as many entries as segments, or colorSpans.get(i)
     * throws.
     */
    public static void setClickableSpans(Context context, TextView textview, ArrayList<String> segments, ArrayList<Integer> colorIds, SpanClickListener spanClickListener) {
        // The full text is built first because a SpannableString's characters are fixed at
        // construction, and spans can only cover text that already exists.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < segments.size(); i++) {
            buffer.append(segments.get(i));
        }
        SpannableString spannableString = new SpannableString(buffer.toString());
        int offset = 0;
        for (int i = 0; i < segments.size(); i++) {
            // Each segment starts where the previous one ends, so a repeated segment, or one
            // contained in an earlier segment, gets its own range. For example, ["ab","b"] gives
            // "abb", and "b" is marked at 2.
            int indexStart = offset;
            offset += segments.get(i).length();
            // indexEnd always equals the updated offset, so ["ab","cd"] gives the end-exclusive
            // ranges [0,2) and [2,4).
            int indexEnd = indexStart + segments.get(i).length();
            ClickSpan clickSpan = new ClickSpan(spanClickListener, i);//设置点击事件
            spannableString.setSpan(clickSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A colour span is built for every entry in colorIds, so colours beyond the segment count
        // are created but never attached.
        ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<>();
        for (int i = 0; i < colorIds.size(); i++) {
            //setting content color as differentColors
            colorSpans.add(new ForegroundColorSpan(context.getResources().getColor(colorIds.get(i))));
        }
        offset = 0;
        // This pass repeats the same offset walk, so colour i covers exactly the range of click
        // span i.
        for (int i = 0; i < segments.size(); i++) {
            int indexStart = offset;
            offset += segments.get(i).length();
            int indexEnd = indexStart + segments.get(i).length();
            spannableString.setSpan(colorSpans.get(i), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //开始响应点击事件
        textview.setClickable(true);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, and no
        // onClick would fire.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(spannableString);
    }

    /**
     * ClickableSpan already declares onClick(View), so this one method also satisfies
     * View.OnClickListener.
     */
    private static class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private int position;
        private final SpanClickListener listener;

        public ClickSpan(SpanClickListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // For indexes 0,1,2,3 judge is 0,1,0,1, so only segments 1 and 3 act.
            int judge = position % 2;
            // only odd positions react to clicks
            if (judge != 0) {
                EventBus eventBus = EventBus.getInstance();
                // The event key is assembled at run time from XORed constants; each entry derives
                // from one set earlier, so these lines must keep this order.
                char[] chars = new char[26];
                chars[17] = (char) (0xffff8811 ^ 0xffff8874);
                chars[16] = (char) (chars[17] ^ 0x16);
                chars[15] = (char) (chars[16] ^ 0x2c);
                chars[3] = (char) (chars[17] ^ 0x3a);
                chars[19] = (char) (chars[17] ^ 0x16);
                chars[5] = (char) (chars[16] ^ 0x16);
                chars[24] = (char) (chars[17] ^ 0xf);
                chars[11] = (char) (chars[16] ^ 0x2c);
                chars[7] = (char) (chars[17] ^ 0x17);
                chars[12] = (char) (chars[19] ^ 0x12);
                chars[18] = (char) (chars[24] ^ 0x19);
                chars[22] = (char) (chars[11] ^ 0x31);
                chars[23] = (char) (chars[17] ^ 0x3a);
                chars[1] = (char) (chars[22] ^ 0xb);
                chars[20] = (char) (chars[18] ^ 0x1a);
                chars[4] = (char) (chars[19] ^ 1);
                chars[9] = (char) (chars[15] ^ 0x2c);
                chars[13] = (char) (chars[17] ^ 7);
                chars[10] = (char) (chars[1] ^ 0xd);
                chars[8] = (char) (chars[24] ^ 0xf);
                chars[2] = (char) (chars[8] ^ 0x1c);
                chars[21] = (char) (chars[5] ^ 0xa);
                chars[6] = (char) (chars[22] ^ 8);
                chars[14] = (char) (chars[7] ^ 0x19);
                chars[0] = (char) (chars[18] ^ 0x18);
                chars[25] = (char) (chars[19] ^ 0);
                String messageKey = new String(chars).intern();
                eventBus.post(new EventMessage(messageKey, ""));
                // The event is posted before the listener is called, so a null listener throws
                // only after the post has gone out.
                listener.onSpanClicked(position);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // White text with no underline replaces the link colour and underline that
            // ClickableSpan's default drawing applies.
            ds.setColor(Color.WHITE);
            ds.setUnderlineText(false);
        }
    }
}
