// Stand-in for morxander.zaman.ZamanTextView (not served here): a TextView; the app sets the
// relative time text itself (PostAdapter), so only the constructors are needed.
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
}
