/*
 * Validates an ID number typed into a dialog. Only when checkIdcard passes does it hand the
 * derived sex, birth date and number to the listener and dismiss. Other screens also call the
 * three static helpers directly. getSex and getBirth read fixed positions, so they expect an id
 * that has already passed checkIdcard.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog for typing an 18-digit resident ID number. Only a valid number is accepted: digits (the
 * last may be X), a real birth date not in the future and the right check digit. The listener
 * then gets the sex ("0" 男 when the 17th digit is odd, "1" 女 when even), the birth date
 * (yyyy-MM-dd) and the number (upper-case X).
 */
public class DialogInputIdcard extends Dialog {
    /**
     * Holds one weight for each of the first 17 characters; checkIdcard multiplies each digit by
     * the weight at the same index.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, so it needs exactly 11 entries. For example, a sum of
     * 23 gives 23 % 11 = 1, so the expected last character is '0'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public interface IdcardCheckedLisenter {
        void rightIdcard(String sex, String birth, String id);
    }

    private IdcardCheckedLisenter lisenter;
    private EditText edidcard;
    private TextView txerror;

    public DialogInputIdcard(Context context) {
        super(context);
    }

    public void setLisenter(IdcardCheckedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_idcard);
        edidcard = (EditText) findViewById(R.id.ed_idcard_input);
        edidcard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        txerror = (TextView) findViewById(R.id.tx_idcard_error);
        findViewById(R.id.btn_idcard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_idcard_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper-casing here means a lowercase x reaches the listener as X.
                String id = edidcard.getText().toString().trim().toUpperCase(Locale.ROOT);
                if (!checkIdcard(id)) {
                    // A valid entry dismisses the dialog rather than hiding this error text.
                    txerror.setVisibility(View.VISIBLE);
                    txerror.setText("身份证号有误，请核对后重新输入！");
                    return;
                }
                if (lisenter != null) {
                    lisenter.rightIdcard(getSex(id), getBirth(id), id);
                }
                dismiss();
            }
        });
    }

    /**
     * True for a valid 18-digit ID number (see the class comment).
     */
    static boolean checkIdcard(String id) {
        // The pattern admits only 18 characters: a first digit 1 to 9, sixteen digits, then a
        // digit or X. That keeps the substring and charAt calls below in range and makes the first
        // 17 characters digits.
        if (id == null || !id.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // into a later month.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // The year is compared as text, which works because it is always four digits: "1899"
            // sorts before "1900" and is rejected.
            if (birth.after(new Date()) || id.substring(6, 10).compareTo("1900") < 0) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The last character is upper-cased again, so the check also holds when a caller passes a
        // lowercase x.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * "0" (男) when the 17th digit is odd, else "1" (女).
     */
    static String getSex(String id) {
        // Index 16 is the 17th character; a 3 there gives 3 % 2 = 1 and "0".
        return (id.charAt(16) - '0') % 2 == 1 ? "0" : "1";
    }

    /**
     * The birth date as yyyy-MM-dd.
     */
    static String getBirth(String id) {
        return id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
    }
}
