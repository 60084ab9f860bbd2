/*
 * Binds the nine views of the activity_more_links layout to public final fields. These include a
 * SmartRefreshLayout with its ClassicsFooter, a RecyclerView, an AppCompatEditText and a
 * ProgressButton. inflate builds the tree from that layout and passes it to bind. bind resolves
 * each id in turn, and the first failed lookup ends the search with a NullPointerException
 * carrying that id's resource name. On success, the root is cast to CoordinatorLayout and stored
 * with every found view, and getRoot hands back that root.
 */
package com.belvitix.qsy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.belvitix.qsy.R;
import com.belvitix.qsy.view.ProgressButton;

public final class ActivityMoreLinksBinding implements ViewBinding {
  /**
   * Held privately; getRoot is the only way out, returning the layout's top view as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout imBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView viewGetVideos;

  /**
   * Typed as AppCompatEditText, so the view with this id must be that class or a subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText viewLinks;

  @NonNull
  public final ClassicsFooter viewLoadMore;

  @NonNull
  public final RecyclerView viewRecyclerView;

  @NonNull
  public final ProgressButton viewSave;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final LinearLayout viewTop;

  private ActivityMoreLinksBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull RelativeLayout imBack, @NonNull SmartRefreshLayout refreshLayout,
                                   @NonNull TextView viewGetVideos, @NonNull AppCompatEditText viewLinks,
                                   @NonNull ClassicsFooter viewLoadMore, @NonNull RecyclerView viewRecyclerView,
                                   @NonNull ProgressButton viewSave, @NonNull TextView viewTitle,
                                   @NonNull LinearLayout viewTop) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.refreshLayout = refreshLayout;
    this.viewGetVideos = viewGetVideos;
    this.viewLinks = viewLinks;
    this.viewLoadMore = viewLoadMore;
    this.viewRecyclerView = viewRecyclerView;
    this.viewSave = viewSave;
    this.viewTitle = viewTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the returned root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of parent.
    // When attachToParent is true, the root is added to parent afterwards, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_more_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreLinksBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null, so only one missing id is ever
      // reported even if several are absent.
      id = R.id.imBack;
      RelativeLayout imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.viewGetVideos;
      TextView viewGetVideos = rootView.findViewById(id);
      if (viewGetVideos == null) {
        break missingId;
      }

      id = R.id.viewLinks;
      AppCompatEditText viewLinks = rootView.findViewById(id);
      if (viewLinks == null) {
        break missingId;
      }

      id = R.id.viewLoadMore;
      ClassicsFooter viewLoadMore = rootView.findViewById(id);
      if (viewLoadMore == null) {
        break missingId;
      }

      id = R.id.viewRecyclerView;
      RecyclerView viewRecyclerView = rootView.findViewById(id);
      if (viewRecyclerView == null) {
        break missingId;
      }

      // The id looked up is viewSave_ while the field is viewSave; here the field name does not
      // follow the id.
      id = R.id.viewSave_;
      ProgressButton viewSave = rootView.findViewById(id);
      if (viewSave == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewTop;
      LinearLayout viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if the layout root is of another
      // type, even when all nine children were found.
      return new ActivityMoreLinksBinding((CoordinatorLayout) rootView, imBack, refreshLayout,
          viewGetVideos, viewLinks, viewLoadMore, viewRecyclerView, viewSave, viewTitle, viewTop);
    }
    // Example: with viewLoadMore absent, id holds R.id.viewLoadMore at this point, and the message
    // ends with id/viewLoadMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
