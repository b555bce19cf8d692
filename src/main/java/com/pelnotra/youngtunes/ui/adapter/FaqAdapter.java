/*
 * Lists FAQ entries as header rows and question rows whose answers expand or collapse. Each item's
 * type picks the row layout (0 for a question, 1 for a header) through getItemViewType and
 * onCreateViewHolder, and onBindViewHolder sends the row to the matching binder. Taps on a
 * question or its arrow go through dispatchClick to a FaqClickListener. The adapter never changes
 * faqIsOpenAnswer itself, so the listener has to update the item and refresh the list before an
 * answer opens or closes. Answers that have a link get a tappable span after the text.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.FaqBean;
import com.pelnotra.youngtunes.mvc.activity.WebPageActivity;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Filled only by updateItems. The FaqItem objects are the caller's, so the open state the
     * listener sets on them is read here on the next bind.
     */
    private List<FaqBean.FaqItem> items = new ArrayList();
    private FaqClickListener listener;

    /**
     * Receives the tapped item, its adapter position, and an action code that dispatchClick picks
     * from the item's current open state.
     */
    public interface FaqClickListener {
        void onFaqAction(FaqBean.FaqItem item, int position, int action);
    }

    private class FaqViewHolder extends RecyclerView.ViewHolder {
        IconView arrowIcon;
        TextView answerText;
        View divider;
        TextView questionText;

        public FaqViewHolder(View itemView) {
            super(itemView);
            this.questionText = (TextView) itemView.findViewById(R.id.ll_aee6);
            this.arrowIcon = (IconView) itemView.findViewById(R.id.sa_aiN1);
            this.answerText = (TextView) itemView.findViewById(R.id.rl_akc2);
            this.divider = itemView.findViewById(R.id.iv_aek0);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerText = (TextView) itemView.findViewById(R.id.sa_aKY7);
            IconView image = itemView.findViewById(R.id.rv_aFi3);
            image.setMyImageDrawable(132);
        }
    }

    public FaqAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds type-0 rows. Every visible property is set in both branches, so a recycled holder
     * shows only this item's state.
     */
    private void bindItem(FaqViewHolder holder, final int position) {
        final FaqBean.FaqItem item = this.items.get(position);
        holder.questionText.setText(item.q);
        // With no link the answer is plain text; otherwise appendLink rebuilds the text with the
        // link added after the answer.
        if (TextUtils.isEmpty(item.link)) {
            holder.answerText.setText(item.a);
        } else {
            appendLink(holder.answerText, item);
        }
        if (item.faqIsOpenAnswer) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setMyImageDrawable(325);
        } else {
            holder.answerText.setVisibility(View.GONE);
            holder.arrowIcon.setMyImageDrawable(322);
        }
        // The divider is hidden only under the last row; for example, with 6 items it is hidden at
        // position 5.
        if (this.items.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The arrow and the question text share one handler, so tapping either one reports the
        // same action.
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchClick(position);
            }
        });
        holder.questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchClick(position);
            }
        });
    }

    // action 2 collapses an open answer, action 1 expands a closed one
    private void dispatchClick(int position) {
        // Nothing is sent when no listener is set. The open state is read at tap time rather than
        // at bind time, so the action always matches what the listener last stored on the item.
        if (this.listener != null && this.items != null && this.items.size() >= position) {
            if (this.items.get(position).faqIsOpenAnswer) {
                if (this.listener != null) {
                    this.listener.onFaqAction(this.items.get(position), position, 2);
                    return;
                }
                return;
            }
            if (this.listener != null) {
                this.listener.onFaqAction(this.items.get(position), position, 1);
            }
        }
    }

    private void bindHeader(HeaderViewHolder holder, int position) {
        // The header text comes from StringResolver; the position is not used.
        holder.headerText.setText(StringResolver.getInstance().getString(981));
    }

    private void appendLink(TextView tv, final FaqBean.FaqItem item) {
        String plainText = item.a;
        // The trailing space separates the answer from the link that is appended next. An answer
        // "See" with link L shows as "See L", and only L is tappable.
        tv.setText(plainText + " ");
        SpannableString linkSpan = new SpannableString(item.link);
        // The span covers the whole link text; the flag value 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        linkSpan.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                // When the link equals the string that StringResolver.resolve returns for these
                // arguments, it goes to DeviceInfo2.openBrowser. Any other link opens in
                // WebPageActivity, with the URL passed under EXTRA_URL.
                if (TextUtils.equals(StringResolver.resolve("", ""), item.link)) {
                    DeviceInfo2.openBrowser(FaqAdapter.this.activity, item.link);
                    return;
                }
                Intent intent = new Intent(FaqAdapter.this.activity, WebPageActivity.class);
                intent.putExtra(WebPageActivity.EXTRA_URL, item.link);
                FaqAdapter.this.activity.startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling first, and then the color is replaced
                // with the app's link color.
                super.updateDrawState(ds);
                ds.setColor(App.i().getResources().getColor(R.color.rl_aJJ));
            }
        }, 0, linkSpan.length(), 33);
        tv.append(linkSpan);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A null list keeps the current items. The RecyclerView is not notified here, so callers
     * refresh it themselves.
     */
    public void updateItems(List<FaqBean.FaqItem> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setListener(FaqClickListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The item's own type becomes the view type, so the data decides which rows are headers.
     * onCreateViewHolder builds rows for types 0 and 1.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, position);
        } else if (holder instanceof FaqViewHolder) {
            bindItem((FaqViewHolder) holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.activity);
        }
        if (viewType == 0) {
            View view = this.inflater.inflate(R.layout.wishhistorymns, parent, false);
            return new FaqViewHolder(view);
        } else if (viewType != 1) {
            return null;
        } else {
            View view2 = this.inflater.inflate(R.layout.tellalthoughssgn, parent, false);
            return new HeaderViewHolder(view2);
        }
    }
}
