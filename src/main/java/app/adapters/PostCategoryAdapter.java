/*
 * Shows post categories with a remote image and a name, and routes a tap either to a post
 * sub-category screen or to that category's post list. The caller fills the public categories list
 * and picks the row layout. Each holder attaches one click listener to its row, and
 * onBindViewHolder sets the image and name for each position. The login state from SessionManager
 * decides whether a leaf category opens the post list directly or goes to the social login screen
 * first.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.PostCategoryActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;

import app.models.Category;
import app.utils.SessionManager;

import java.util.ArrayList;

public class PostCategoryAdapter extends RecyclerView.Adapter<PostCategoryAdapter.PostCategoryViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public SessionManager session;
    /**
     * Row layout supplied by the caller. It must provide imgCategory, txtCategory and llCategory,
     * because the holder sets a listener on llCategory with no null check.
     */
    public int layoutResId;
    /**
     * Populated by the owning screen. This adapter never changes it, only reads it by position.
     */
    public ArrayList<Category> categories = new ArrayList<Category>();

    public PostCategoryAdapter(Context context, int layoutResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        session = new SessionManager(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public PostCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutResId, parent, false);
        PostCategoryViewHolder holder = new PostCategoryViewHolder(view);
        return holder;
    }

    public class PostCategoryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public AppCompatTextView nameView;
        public LinearLayout itemLayout;

        public PostCategoryViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imgCategory);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.txtCategory);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llCategory);
            // One listener per holder, reading getAdapterPosition when tapped, so a reused row
            // acts on the category it currently displays.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Category item = categories.get(getAdapterPosition());
                    Intent intent;
                    // Categories with children open a sub-category list
                    if (item.childs != null) {
                        intent = new Intent(context, PostCategoryActivity.class);
                        // The children travel as their toString text, so the next
                        // PostCategoryActivity receives a string to rebuild its list from.
                        intent.putExtra("childs", item.childs.toString());
                        context.startActivity(intent);
                    } else {
                        if (session.isLoggedIn()) {
                            intent = new Intent(context, PostActivity.class);
                            intent.putExtra("category", item.id);
                            intent.putExtra("category_name", item.name);
                            context.startActivity(intent);
                        } else {
                            // While logged out, the login screen gets the item's menu value
                            // together with the id and name the post list would have received.
                            intent = new Intent(context, SocialLoginActivity.class);
                            intent.putExtra("menu", item.menu);
                            intent.putExtra("category", item.id);
                            intent.putExtra("category_name", item.name);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PostCategoryViewHolder holder, int position) {
        Category item = categories.get(position);
        // The stored image path is joined to a fixed host prefix. For example, "cat/b.png" becomes
        // that host followed by cat/b.png, which the drawee view loads.
        Uri uri = Uri.parse("http://backend.example/" + item.imagePath);
        holder.imageView.setImageURI(uri);
        holder.nameView.setText(item.name);
    }


}
