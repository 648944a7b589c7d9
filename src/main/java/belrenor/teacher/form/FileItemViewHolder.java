/*
 * Caches one file row's views for the file list adapter.
 */
package belrenor.teacher.form;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileItemViewHolder
{
	private FileAdapter	adapter;
	ViewGroup			group;
	CheckBox			checkBox;
	ImageView			iconView;
	TextView			nameText;
	TextView			sizeText;
	TextView			dateText;

	private FileItemViewHolder(FileAdapter _adapter)
	{
		this.adapter = _adapter;
	}

	/**
	 * The byte argument is unused; it only gives package code a constructor that chains to the
	 * private one.
	 */
	FileItemViewHolder(FileAdapter _adapter, byte _unused)
	{
		this(_adapter);
	}
}
