package exports;

import org.osgi.annotation.bundle.Export;

/**
 * Marker interface exported through the OSGi bundle annotations.
 */
@Export
public interface ExportMarker {

}
