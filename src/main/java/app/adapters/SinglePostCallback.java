/*
 * Handles the HTTP answer for one post on behalf of a NotificationAdapter. It dismisses the
 * adapter's progressDialog, maps the post object's fields onto PostDetailActivity's extras and
 * starts that activity from the adapter's context. On an error the message is shown as a long
 * toast instead.
 */
package app.adapters;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.tetsuccess.activity.PostDetailActivity;

import app.main.core.utils.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of getSinglePost for a post notification: opens the post's detail with the extras
 * PostAdapter sends.
 */
public class SinglePostCallback implements HttpResponseListener {
    public final NotificationAdapter adapter;

    public SinglePostCallback(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String result) {
        adapter.progressDialog.dismiss();
        try {
            JSONObject post = new JSONObject(result).getJSONObject("post");
            Intent intent = new Intent(adapter.context, PostDetailActivity.class);
            // Keys are renamed on the way: post_title becomes title, and post_description,
            // post_description_2 and post_description_3 become description1 to description3.
            intent.putExtra("title", post.getString("post_title"));
            intent.putExtra("description1", post.getString("post_description"));
            intent.putExtra("description2", post.getString("post_description_2"));
            intent.putExtra("description3", post.getString("post_description_3"));
            intent.putExtra("pdf", post.getString("pdf"));
            adapter.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        adapter.progressDialog.dismiss();
        Toast.makeText(adapter.context, errorMessage, Toast.LENGTH_LONG).show();
    }
}
