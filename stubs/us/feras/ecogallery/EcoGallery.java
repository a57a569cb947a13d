// Replacement for the EcoGallery library, which no registry serves: written from this app's calls only,
// a horizontal scrolling row of the adapter's views, where a tap calls the OnItemClickListener with its position.
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {
	private final LinearLayout mRow;

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		addView(mRow);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		// The adapter is read once; unlike the real gallery, later data changes are not picked up.
		mRow.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View child = adapter.getView(i, null, mRow);
			child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
			mRow.addView(child);
		}
	}
}
