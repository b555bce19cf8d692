/*
 * Shows one promoted video card as a dialog fragment. newInstance packs every value into the
 * fragment's arguments Bundle, and onCreateView reads them back from there. Because of this, the
 * same values are still there when the system recreates the fragment. The cover, logo and title
 * come from the string arguments, and the body text and button label come from the serialized
 * card. The single button opens the link and then closes the dialog. It is hidden when the button
 * flag is "0" or there is no link.
 */
package com.pelnotra.youngtunes.ui.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.VideoCardBean;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;

/**
 * The dialog of a promoted video card: its cover, logo, title and the card's text, and one button that opens the
 * card's link (the play link the list chose for it). cardButton "0" hides the button.
 */
public class CardActionDialog extends DialogFragment {
    private static final String ARG_COVER = "card_cover";
    private static final String ARG_TITLE = "card_title";
    private static final String ARG_LOGO = "card_logo";
    private static final String ARG_BUTTON = "card_button";
    private static final String ARG_LINK = "card_link";
    private static final String ARG_PAGE = "card_page";
    private static final String ARG_CARD = "card_bean";
    private static final String ARG_ACTION = "card_action";

    /**
     * Use this instead of a constructor, because a recreated fragment gets only its arguments
     * back. The card must be Serializable to go into the Bundle, and it may be null.
     */
    public static CardActionDialog newInstance(android.content.Context context, String cover, String title, String logo,
                                               String cardButton, String link, String page, VideoCardBean card,
                                               int actionType) {
        CardActionDialog dialog = new CardActionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_COVER, cover);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LOGO, logo);
        args.putString(ARG_BUTTON, cardButton);
        args.putString(ARG_LINK, link);
        args.putString(ARG_PAGE, page);
        args.putSerializable(ARG_CARD, card);
        args.putInt(ARG_ACTION, actionType);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the DialogFragment
        // attaches it itself.
        View view = inflater.inflate(R.layout.dialog_card_action, container, false);
        Bundle args = requireArguments();
        // This cast assumes ARG_CARD holds a VideoCardBean. When newInstance was given a null
        // card, this is null, and the body text and button label below fall back to "".
        VideoCardBean card = (VideoCardBean) args.getSerializable(ARG_CARD);
        ImageLoader.load(requireContext(), (ImageView) view.findViewById(R.id.iv_card_action_cover),
                args.getString(ARG_COVER), R.drawable.makecommandgnor);
        // Placeholder 0 here, where the cover uses a drawable, means no placeholder resource is
        // used for the logo.
        ImageLoader.load(requireContext(), (ImageView) view.findViewById(R.id.iv_card_action_logo),
                args.getString(ARG_LOGO), 0);
        ((TextView) view.findViewById(R.id.tv_card_action_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tv_card_action_text)).setText(card == null ? "" : card.text1);
        TextView button = view.findViewById(R.id.btn_card_action);
        String link = args.getString(ARG_LINK);
        // TextUtils.equals accepts null, so a missing button flag does not hide the button. Only
        // the exact string "0" or an empty or null link does. For example, flag "1" with link ""
        // still gives a hidden button.
        if (TextUtils.equals(args.getString(ARG_BUTTON), "0") || TextUtils.isEmpty(link)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(card == null ? "" : card.bttext1);
            button.setOnClickListener(v -> {
                // The link was captured when the view was created, so a click always opens that
                // value. Dismissing after the open also closes the dialog when the link opens
                // another screen.
                AppUtils.openUrl(requireContext(), link);
                dismiss();
            });
        }
        return view;
    }
}
