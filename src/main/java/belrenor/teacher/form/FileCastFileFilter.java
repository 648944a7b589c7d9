package belrenor.teacher.form;

import java.io.File;

import belrenor.app.DensityUtil;
import belrenor.ui.FileItemFilter;

/**
 * Chooses which entries the browser offers: readable, visible entries, less the system folders
 * named in the exclude lists at the storage root and at "/" (names match case-insensitively).
 */
final class FileCastFileFilter implements FileItemFilter {

    private ClassroomFileCastForm form;

    FileCastFileFilter( ClassroomFileCastForm parent )
    {
    }

    @Override
    public final boolean isSelectable( String path, File file )
    {
        boolean selectable = true;
        
        if ( !file.canRead() || file.isHidden() )
        {
            return false;
        }

        String name = file.getName();
        // At the storage root only directories are checked against storageExcludes; files there
        // fall through.
        if ( path.compareTo( DensityUtil.storageRoot ) == 0 && file.isDirectory() )
        {
            for ( String s : DensityUtil.storageExcludes )
            {
                if ( name.compareToIgnoreCase( s ) == 0 )
                    return false;
            }
            return true;
        }

        if ( path.compareTo( "/" ) == 0 )
        {
            for ( String s : DensityUtil.rootExcludes )
            {
                if ( name.compareToIgnoreCase( s ) == 0 )
                    return false;
            }
            return true;
        }

        return selectable;
    }

}
