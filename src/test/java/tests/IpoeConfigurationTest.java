/*
 * Checks IpoeConfiguration as a value type. A parcel round trip must keep every field, the
 * password included, and the copy constructor, equals, hashCode and clear must agree. toString
 * must leave out unset fields, and an assignment name the enum lacks must make reading a parcel
 * fail.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.net.IpoeConfiguration;
import android.net.IpoeConfiguration.IpoeAssignment;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpoeConfigurationTest {
    /**
     * Builds a new instance on each call, so every equality check compares two distinct objects.
     */
    private static IpoeConfiguration filled() {
        IpoeConfiguration config = new IpoeConfiguration();
        config.ipoeAssignment = IpoeAssignment.IPOE_METHOD_OPTION60_OPTION125;
        config.username = "alice";
        config.password = "secret";
        config.reqOption60Msg = "req60";
        config.respOption60Msg = "resp60";
        config.option125 = "opt125";
        return config;
    }

    @Test
    public void parcelCarriesEveryFieldPasswordIncluded() {
        Parcel parcel = Parcel.obtain();
        filled().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IpoeConfiguration read = IpoeConfiguration.CREATOR.createFromParcel(parcel);
        // Equality alone would pass even if equals ignored the password, so the line below also
        // checks it directly.
        assertEquals(filled(), read);
        assertEquals("secret", read.password);
    }

    @Test
    public void copyClearAndCompare() {
        IpoeConfiguration copy = new IpoeConfiguration(filled());
        assertEquals(filled(), copy);
        assertEquals(filled().hashCode(), copy.hashCode());
        copy.option125 = "other";
        assertNotEquals(filled(), copy);
        copy.clear();
        assertEquals(new IpoeConfiguration(), copy);
        // A copy made from null must match a default object.
        assertEquals(new IpoeConfiguration(), new IpoeConfiguration(null));
    }

    @Test
    public void toStringLeavesOutNullFields() {
        IpoeConfiguration config = new IpoeConfiguration();
        config.username = "alice";
        // The assignment line is always printed, IPOE_METHOD_UNASSIGNED by default, and each set
        // text field follows on a line of its own.
        assertEquals("IPoe assignment: IPOE_METHOD_UNASSIGNED\nIPoe username: alice\n", config.toString());
        assertFalse(config.toString().contains("password"));
    }

    @Test
    public void unknownAssignmentInAParcelIsRefused() {
        Parcel parcel = Parcel.obtain();
        // The parcel begins with the assignment's name as a string, so one unknown name is enough
        // to make reading fail.
        parcel.writeString("IPOE_METHOD_OTHER");
        parcel.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> IpoeConfiguration.CREATOR.createFromParcel(parcel));
    }
}
