/*
 * Lists the info screen's menu labels and maps a tap on each row to an action chosen by its
 * position. Row 0 opens TermsActivity, row 1 shows an about dialog with the app's version text,
 * and row 2 opens an email chooser. The holder's text view is filled through ButterKnife binding.
 */
package nova.iguide.adapter.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import nova.iguide.R;
import nova.iguide.activity.info.terms.TermsActivity;

public class InfoRecyclerViewAdapter extends RecyclerView.Adapter<InfoRecyclerViewAdapter.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    /**
     * Labels shown in order; array position picks the action in the click switch, so reordering
     * the array changes what each row does.
     */
    private String[] infoItemsArray;

    public InfoRecyclerViewAdapter(Context mContext, Activity mActivity, String[] infoItemsArray) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.infoItemsArray = infoItemsArray;

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_info, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Only the label is bound here; the action depends on position alone.
        holder.infoItemTextView.setText(infoItemsArray[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position at click time; NO_POSITION (-1) and any index above 2 match
                // no case, so those taps do nothing.
                switch (holder.getAdapterPosition()) {
                    //terms and conditions
                    case 0:
                        Intent i1 = new Intent(mContext, TermsActivity.class);
                        mActivity.startActivity(i1);

                        break;
                    //about
                    case 1:

                        // Joins the about text, a newline, the version label and a fixed version
                        // number into one dialog body.
                        String description = mContext.getResources().getString(R.string.about) + "\n" + mContext.getResources().getString(R.string.version) + " 2.1.6";

                        // Built on mActivity because a dialog needs an activity window; the OK
                        // button only dismisses it.
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.about_title_action_bar)
                                .content(description)
                                .widgetColor(ContextCompat.getColor(mContext, R.color.bg_login_button_profile_account))
                                .positiveColor(ContextCompat.getColor(mContext, R.color.bg_login_button_profile_account))
                                .icon(ContextCompat.getDrawable(mContext, R.mipmap.ic_launcher))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText(android.R.string.ok)
                                .show();
                        break;
                        //contact us
                    case 2:

                        // ACTION_SEND with a text/html type, one fixed recipient and the app name
                        // as subject; the chooser lets the user pick a mail app.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/html");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@app.example" });
                        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
                        mActivity.startActivity(Intent.createChooser(intent, "Send Email"));
                        break;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the number of labels, so an empty array shows no rows.
        return infoItemsArray.length;
    }





    /**
     * The field is package-private because the binding class assigns it directly, and
     * ButterKnife.bind fills it when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.infoItemTextView)
        TextView infoItemTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
