/*
 * GXT grid appearance whose styles come from the base grid CSS combined with a local
 * CustomGrid.css.
 */
package vendor.vcenter.senchaStyling.grid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.sencha.gxt.theme.base.client.grid.GridBaseAppearance;

public class CustomGridAppearance extends GridBaseAppearance {

    public interface CustomGridStyle extends GridStyle {

    }

    public interface CustomGridResources extends GridResources {

        /**
         * CustomGrid.css is listed last, so its rules win over the base rules at equal
         * specificity.
         */
        @ClientBundle.Source({"com/sencha/gxt/theme/base/client/grid/Grid.css", "CustomGrid.css"})
        CustomGridStyle css();

    }

    public CustomGridAppearance() {
        // GWT.create builds the bundle, and the cast selects the constructor that takes custom
        // resources.
        this((CustomGridResources) GWT.create(CustomGridResources.class));
    }

    public CustomGridAppearance(CustomGridResources resources) {
        super(resources);
    }

}
