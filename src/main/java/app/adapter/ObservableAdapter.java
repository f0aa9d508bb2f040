/*
 * Abstract page adapter that holds one shared DataSetObservable and leaves page creation to
 * subclasses.
 */
package app.adapter;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class ObservableAdapter {

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract Object createPage(ViewGroup container, int position);

}
