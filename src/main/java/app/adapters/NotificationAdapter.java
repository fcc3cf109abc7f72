/*
 * Lists notifications and turns a tap on one into the action its type code asks for: playing a
 * video, fetching a post or PDF from the backend, opening a quiz, or opening a web link. The type
 * is a string compared case-insensitively with "1" to "5". onBindViewHolder uses the same code to
 * pick the title text, and the click listener built in the holder switches on it again. Every
 * action checks SessionManager first. While logged out, type 3 goes to the login screen and the
 * other types only show a toast. Types 2 and 4 share the adapter's single progress dialog with
 * their network callbacks.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;
import com.welbetec.tetsuccess.activity.VideoPlayerActivity;
import com.welbetec.tetsuccess.activity.YoutubePlayerActivity;

import app.base.common.helpers.ProgressDialogHelper;
import app.models.NotificationItem;
import app.utils.ApiRequest;
import app.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public SessionManager session;
    /**
     * Created once in the constructor and reused for every post or PDF request. It is shown here
     * before a request starts and is never dismissed anywhere in this class.
     */
    public ProgressDialog progressDialog;

    /**
     * Filled by the owner and read by position in both binding and clicks.
     */
    public ArrayList<NotificationItem> notifications = new ArrayList<NotificationItem>();

    public NotificationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        session = new SessionManager(context);
        progressDialog = ProgressDialogHelper.create(context);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_notification, parent, false);
        NotificationViewHolder holder = new NotificationViewHolder(view);
        return holder;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatTextView messageView;
        public AppCompatTextView dateView;
        public RelativeLayout rootLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);
            messageView = (AppCompatTextView) itemView.findViewById(R.id.txtMessage);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlNotification);
            // Reading the position when the row is clicked keeps a recycled row tied to the
            // notification it currently shows. A type outside "1" to "5" matches no branch, so the
            // tap does nothing.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final NotificationItem item = notifications.get(getAdapterPosition());
                    final String type = item.type;
                    if (type.equalsIgnoreCase("1")) {
                        String link = item.videoLink;
                        if (session.isLoggedIn()) {
                            Intent intent;
                            // Any link containing the substring "you" goes to the YouTube player,
                            // and every other link goes to the generic video player. Both receive
                            // it as video_link.
                            if (link.contains("you")) {
                                intent = new Intent(context, YoutubePlayerActivity.class);
                            } else {
                                intent = new Intent(context, VideoPlayerActivity.class);
                            }
                            intent.putExtra("video_link", link);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (type.equalsIgnoreCase("2")) {
                        String postId = item.postId;
                        if (session.isLoggedIn()) {
                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("post_id", postId);
                            // The request carries only post_id. The callback is given this
                            // adapter, whose public context and progressDialog fields it can then
                            // reach when the response arrives.
                            new ApiRequest(context, "https://backend.example/mobileapp/getSinglePost", params,
                                    new SinglePostCallback(NotificationAdapter.this)).execute();
                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (type.equalsIgnoreCase("3")) {
                        if (session.isLoggedIn()) {
                            Intent intent = new Intent(context, QuizInstructionActivity.class);
                            intent.putExtra("category", item.category);
                            intent.putExtra("category_name", item.quizName);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SocialLoginActivity.class);
                            // Here menu is the notification type itself, which is always "3" in
                            // this branch, not a field of the item as in the category adapters.
                            intent.putExtra("menu", type);
                            intent.putExtra("category", item.category);
                            intent.putExtra("category_name", item.quizName);
                            context.startActivity(intent);
                        }
                    } else if (type.equalsIgnoreCase("4")) {
                        String pdfId = item.pdfId;
                        if (session.isLoggedIn()) {
                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("pdf_id", pdfId);
                            // The PDF lookup also sends the user id from the session's
                            // user-details map, and it runs only after isLoggedIn has passed.
                            params.put("userid", session.getUserDetails().get("userid"));
                            new ApiRequest(context, "https://backend.example/mobileapp/getSinglePdf", params,
                                    new SinglePdfCallback(NotificationAdapter.this)).execute();
                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (type.equalsIgnoreCase("5")) {
                        String link = item.url;
                        if (session.isLoggedIn()) {
                            // An empty url is ignored silently, with no toast and no intent.
                            if (!link.equals("")) {
                                String url = link;
                                Uri uri = Uri.parse(url);
                                // Custom Tabs view intent, tinted with the app colours
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Bundle b = new Bundle();
                                // A Custom Tabs browser treats the presence of this session key as
                                // the request for a custom tab. A null binder means no existing
                                // session is attached.
                                b.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(b);
                                // The toolbar colours come from the app's primary and primary-dark
                                // colour resources, resolved for the current theme through
                                // ContextCompat.
                                int colorInt = ContextCompat.getColor(context, R.color.colorPrimary);
                                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                int colorIntDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
                                intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", colorIntDark);
                                intent.setData(uri);
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                // A browser without Custom Tabs support ignores these extras and
                                // handles the intent as an ordinary ACTION_VIEW of the uri.
                                context.startActivity(intent, null);
                            }
                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem item = notifications.get(position);
        holder.dateView.setText(item.date);
        String type = item.type;
        // Type 5 is a plain message; types 1-4 announce new content
        if (type.equalsIgnoreCase("5")) {
            // Visibility is set in both branches because one recycled view can show a type-5 row
            // and then a type 1 to 4 row.
            holder.messageView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.title);
            holder.messageView.setText(item.message);
        } else {
            // Types 1 to 4 build the title from a fixed prefix and that type's own title field.
            // For example, type "2" with postTitle "Syllabus" shows "New Post - Syllabus". A type
            // outside 1 to 5 hides the message and leaves the title text unchanged from the view's
            // previous bind.
            holder.messageView.setVisibility(View.GONE);
            if (type.equalsIgnoreCase("1")) {
                holder.titleView.setText("New Video - " + item.videoTitle);
            } else if (type.equalsIgnoreCase("2")) {
                holder.titleView.setText("New Post - " + item.postTitle);
            } else if (type.equalsIgnoreCase("3")) {
                holder.titleView.setText("New Quiz - " + item.quizName);
            } else if (type.equalsIgnoreCase("4")) {
                holder.titleView.setText("New PDF - " + item.pdfTitle);
            }
        }
    }
}
