/*
 * Lists posts by title and date and opens a post's detail screen when its row is tapped. The owner
 * fills the public posts list. The holder's click listener looks up the row's current position and
 * hands that post's text fields to PostDetailActivity as intent extras.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PostDetailActivity;

import app.models.Post;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Filled by the owner and read by position both when binding and when a row is tapped.
     */
    public ArrayList<Post> posts = new ArrayList<Post>();

    public PostAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_post, parent, false);
        PostViewHolder holder = new PostViewHolder(view);
        return holder;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatTextView dateView;
        public RelativeLayout rootLayout;

        public PostViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtPost);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlPost);
            // The position is read when the row is tapped, so a recycled holder opens the post it
            // currently shows.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Post post = posts.get(getAdapterPosition());
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    // The detail screen receives the title, three description parts and the pdf
                    // field as extras. No post id is passed.
                    intent.putExtra("title", post.title);
                    intent.putExtra("description1", post.description1);
                    intent.putExtra("description2", post.description2);
                    intent.putExtra("description3", post.description3);
                    intent.putExtra("pdf", post.pdf);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        Post item = posts.get(position);
        // The list shows only the title and date. The description parts and pdf travel only in the
        // click intent.
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.date);
    }


}
