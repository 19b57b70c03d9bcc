/*
 * Binds a list of message beans to two row layouts. Rows whose confirm signal is "2" and whose
 * role is "engineer" use the self layout, which has reject and confirm buttons. All other rows use
 * the other layout, which shows text, a date and up to three images. While other rows bind, the
 * adapter lowers a shared index to the lowest position whose signal is "0" or "1". Self rows then
 * compare their position with that index to choose between greyed, disabled buttons and active
 * buttons with listeners.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.ImageStructBean;
import com.brivibex.bp.entity.LevaveItemBean;

import java.util.List;

public final class LeaveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MessageActionListener listener;
    /**
     * Held by reference, so later changes the caller makes to this list show up once the adapter
     * is notified.
     */
    public final List<LevaveItemBean> messages;
    public final Context context;
    // Lowest position holding a rejected or confirmed message; 65535 while none has been bound
    public int earliestPendingIndex = 65535;
    public int status;
    /**
     * Counts self holders created in onCreateViewHolder, not self rows bound, so a recycled holder
     * is not counted again; only the greying test reads it.
     */
    public int selfMessageCount = 0;

    /**
     * The raw List is stored unchecked, so it must hold only LevaveItemBean items or
     * getItemViewType fails with a ClassCastException.
     */
    public LeaveMessageAdapter(FragmentActivity activity, List messages) {
        this.messages = messages;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives 1 only when both fields match; any other mix, including null fields, gives 0
        // because the literals are the receivers of equals.
        LevaveItemBean messageBean = messages.get(position);
        if ("2".equals(messageBean.getConfirmSignal()) && "engineer".equals(messageBean.getRole())) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The holder class picks the branch, and onCreateViewHolder maps type 0 to
        // OtherMessageHolder and every other type to SelfMessageHolder.
        if (holder instanceof OtherMessageHolder) {
            OtherMessageHolder otherHolder = (OtherMessageHolder) holder;
            LevaveItemBean messageBean = messages.get(position);

            // Within this class the index only ever moves down and is never reset, so it reflects
            // the rows bound so far.
            if ("0".equals(messageBean.getConfirmSignal()) || "1".equals(messageBean.getConfirmSignal())) {
                if (position < earliestPendingIndex) {
                    earliestPendingIndex = position;
                }
            }

            // Signals "0" and "1" show fixed string resources instead of the bean's comment; any
            // other value, null included, shows the comment.
            if ("0".equals(messageBean.getConfirmSignal())) {
                otherHolder.messageText.setText(R.string.bp_rejected);
            } else if ("1".equals(messageBean.getConfirmSignal())) {
                otherHolder.messageText.setText(R.string.bp_confirm_receive);
            } else {
                otherHolder.messageText.setText(messageBean.getComment());
            }

            otherHolder.dateText.setText(messageBean.getCreateDatetime());
            // Tag 0 marks a tap on this position's image strip; the listener is set even when the
            // strip ends up hidden below.
            otherHolder.imageContainer.setOnClickListener(new ButtonClickListener(this,position, 0));


            // Only the "doctor" role shows the left avatar; every other role, null included, shows
            // the right one.
            if ("doctor".equals(messageBean.getRole())) {
                otherHolder.leftAvatar.setVisibility(View.VISIBLE);
                otherHolder.rightAvatar.setVisibility(View.GONE);
            } else {
                otherHolder.leftAvatar.setVisibility(View.GONE);
                otherHolder.rightAvatar.setVisibility(View.VISIBLE);
            }

            List<ImageStructBean> imageStructs = messageBean.getImagesStruct();
            if (imageStructs != null && !imageStructs.isEmpty()) {
                otherHolder.imageContainer.setVisibility(View.VISIBLE);
                // At most three images are shown, so five structs give displayCount 3 and the rest
                // are skipped; the container must hold at least three ImageView children, since
                // children 0 to 2 are cast and toggled.
                int displayCount = Math.min(imageStructs.size(), 3);
                // Show valid images

                for (int i = 0; i < displayCount; i++) {
                    otherHolder.imageContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    String imagePath = imageStructs.get(i).getFilepath();
                    // A null or empty path hides that slot instead of loading it; Glide shows the
                    // same error drawable while loading and on failure.
                    if (!TextUtils.isEmpty(imagePath)) {
                        com.bumptech.glide.Glide.with(context)
                                .load(imagePath)
                                .dontAnimate()
                                .placeholder(R.drawable.bp_ic_picture_error)
                                .error(R.drawable.bp_ic_picture_error)
                                .into((ImageView) otherHolder.imageContainer.getChildAt(i));
                    } else {
                        otherHolder.imageContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }

                // Hide remaining ImageViews
                for (int i = 2; i >= displayCount; i--) {
                    // Runs from child 2 down to displayCount, so one image hides children 2 and 1,
                    // and three images skip the loop; this clears slots that a recycled row had
                    // shown.
                    otherHolder.imageContainer.getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                // Without images the whole strip is hidden, so leftover slots from recycling need
                // no reset here.
                otherHolder.imageContainer.setVisibility(View.GONE);
            }

        } else {
            SelfMessageHolder selfHolder = (SelfMessageHolder) holder;
            LevaveItemBean messageBean = messages.get(position);
            selfHolder.rightDate.setText(messageBean.getCreateDatetime());

            if ("doctor".equals(messageBean.getRole())) {
                selfHolder.leftDoctorAvatar.setVisibility(View.VISIBLE);
                selfHolder.rightAvatar.setVisibility(View.GONE);
            } else {
                selfHolder.leftDoctorAvatar.setVisibility(View.GONE);
                selfHolder.rightAvatar.setVisibility(View.VISIBLE);
            }

            Log.d("TESTT", "------------right-------------------------        status：" + status);
            // && binds before ||, so a row greys when it lies after the recorded position, or when
            // nothing is recorded and more than one self holder exists. With recorded 3, position
            // 5 greys and position 2 stays active; with nothing recorded and a count of 2, every
            // self row greys.
            if (position > earliestPendingIndex || earliestPendingIndex == 65535 && selfMessageCount > 1) {
                int color = app.fragment.callback.AppSettings.ColorResolver.getColor(this.context, R.color.C979797);
                selfHolder.rightRejected.setTextColor(color);
                selfHolder.rightConfirm.setTextColor(color);
                selfHolder.rightPrompt.setTextColor(color);
                selfHolder.rightDate.setTextColor(color);
                // Disabled rows get no new listeners, and setEnabled(false) stops touches from
                // firing any listener left from an earlier binding.
                selfHolder.rightConfirm.setEnabled(false);
                selfHolder.rightRejected.setEnabled(false);
            } else {
                int color = app.fragment.callback.AppSettings.ColorResolver.getColor(this.context, R.color.c333333);
                selfHolder.rightRejected.setTextColor(color);
                selfHolder.rightConfirm.setTextColor(color);
                selfHolder.rightPrompt.setTextColor(color);
                selfHolder.rightDate.setTextColor(color);
                selfHolder.rightConfirm.setEnabled(true);
                selfHolder.rightRejected.setEnabled(true);

                // Tags 1 and 2 tell the shared listener class which button of this position was
                // tapped.
                selfHolder.rightRejected.setOnClickListener(new ButtonClickListener(this,position, 1));
                selfHolder.rightConfirm.setOnClickListener(new ButtonClickListener(this,position, 2));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View viewOther = LayoutInflater.from(this.context).inflate(R.layout.bp_item_ticket_leave_message, parent, false);
            return new OtherMessageHolder(viewOther);
        } else {
            View viewSelf = LayoutInflater.from(this.context).inflate(R.layout.bp_item_ticket_self_leave_message, parent, false);
            // Only type 1 holders bump the counter that feeds the greying test in
            // onBindViewHolder.
            selfMessageCount++;
            return new SelfMessageHolder(viewSelf);
        }
    }



    /**
     * Looks up the other-message views once per inflated row, so binding does no repeated
     * findViewById calls.
     */
    public static final class OtherMessageHolder extends RecyclerView.ViewHolder {
        public final ImageView leftAvatar;
        public final TextView dateText;
        public final ImageView rightAvatar;
        public final LinearLayout imageContainer;
        public final TextView messageText;

        public OtherMessageHolder(View view) {
            super(view);
            leftAvatar = view.findViewById(R.id.image_left_avatar);
            rightAvatar = view.findViewById(R.id.image_right_avatar);
            imageContainer = view.findViewById(R.id.ll_image);
            messageText = view.findViewById(R.id.tv_leave_message);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    public static final class SelfMessageHolder extends RecyclerView.ViewHolder {
        public final TextView rightPrompt;
        public final TextView rightRejected;
        public final TextView rightConfirm;
        public final TextView rightDate;
        public final ImageView leftDoctorAvatar;
        public final ImageView rightAvatar;

        public SelfMessageHolder(View view) {
            super(view);
            rightAvatar = view.findViewById(R.id.right_avatar);
            leftDoctorAvatar = view.findViewById(R.id.left_doctor_avatar);
            rightPrompt = view.findViewById(R.id.right_prompt);
            rightRejected = view.findViewById(R.id.right_rejected);
            rightConfirm = view.findViewById(R.id.right_confirm);
            rightDate = view.findViewById(R.id.right_date);
        }
    }

    /**
     * Receives the position and the tapped view; nothing in this class calls it.
     */
    public interface MessageActionListener {
        void onItemChildClick(int position, View view);
    }
}
