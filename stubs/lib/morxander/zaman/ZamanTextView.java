// Stand-in for morxander.zaman.ZamanTextView (not served here): a TextView that can show a
// relative time in French ("il y a 5 min"). The app itself only calls the TextView's setText.
package morxander.zaman;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ZamanTextView extends AppCompatTextView {

    public ZamanTextView(Context context) {
        super(context);
    }

    public ZamanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZamanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the time elapsed since the given moment (milliseconds since the epoch). */
    public void setTimeStamp(long millis) {
        long s = Math.max(0, (System.currentTimeMillis() - millis) / 1000);
        String text;
        if (s < 60) text = "à l'instant";
        else if (s < 3600) text = "il y a " + s / 60 + " min";
        else if (s < 86400) text = "il y a " + s / 3600 + " h";
        else if (s < 30L * 86400) text = "il y a " + s / 86400 + " j";
        else if (s < 365L * 86400) text = "il y a " + s / (30L * 86400) + " mois";
        else text = "il y a " + s / (365L * 86400) + (s < 2 * 365L * 86400 ? " an" : " ans");
        setText(text);
    }
}
