package com.mitenix.xiaoliankaimen.fragment;

import android.support.v4.app.Fragment;

/**
 * Shell: made real by a later issue.
 */
public class CollectionFolderFragment extends Fragment {
}
