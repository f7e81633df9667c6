/*
 * Holds one IPoE setup: an assignment method, option 60 messages sent to the server and to the
 * client, a username, a password and option 125 text. Objects can be copied, cleared, compared,
 * hashed, printed and passed through a Parcel. The no-argument constructor and clear() both reset
 * through init() to the unassigned method with all strings null. writeToParcel and readFromParcel
 * must use the same field order, because a Parcel is read back in the sequence it was written.
 */
package android.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Objects;

public class IpoeConfiguration implements Parcelable
{
    private static final String TAG = "IpoeConfiguration";
    /**
     * Because this is true, every readFromParcel call writes a debug log line.
     */
    private static final boolean DBG = true;

    /* Specific IPoE server implementation */
    public enum IpoeAssignment
    {
        /* IPoE configuration uninitialized */
        IPOE_METHOD_UNASSIGNED,
        /* The IPoE method requires only one direction for option 60. */
        IPOE_METHOD_UNIDIRECTIONAL_OPTION60,
        /* The IPoE method requires both directions for option 60. */
        IPOE_METHOD_BIDIRECTIONAL_OPTION60,
        /* The IPoE method requires option 60 without option 125. */
        IPOE_METHOD_OPTION60_WITHOUT125,
        /* The IPoE method requires option 60 with option 125. */
        IPOE_METHOD_OPTION60_OPTION125
    }

    public IpoeAssignment ipoeAssignment;
    public String reqOption60Msg;
    public String respOption60Msg;
    public String username;
    public String password;
    public String option125;

    /**
     * Sets all six fields together, so the constructors and clear() always reach one complete,
     * consistent state.
     */
    private void init(String reqOption60MsgString, String respOption60MsgString, String usernameString, String passwordString, String option125String, IpoeAssignment ipoeAssignmentVal)
    {
        reqOption60Msg = reqOption60MsgString;
        respOption60Msg = respOption60MsgString;
        username = usernameString;
        password = passwordString;
        option125 = option125String;
        ipoeAssignment = ipoeAssignmentVal;
    }

    /**
     * Constructs a {@code IpoeConfiguration} object.
     */
    public IpoeConfiguration()
    {
        init(null, null, null, null, null, IpoeAssignment.IPOE_METHOD_UNASSIGNED);
    }

    /**
     * Constructs a {@code IpoeConfiguration} object populated with values from
     * an existing IpoeConfiguration object.
     */
    public IpoeConfiguration(IpoeConfiguration source)
    {
        // Calling this() first means a null source still yields the unassigned defaults rather
        // than an unset assignment.
        this();

        if (source != null)
            init(source.reqOption60Msg, source.respOption60Msg, source.username, source.password, source.option125, source.ipoeAssignment);
    }

    /**
     * Clears the values of the object.
     */
    public void clear()
    {
        init(null, null, null, null, null, IpoeAssignment.IPOE_METHOD_UNASSIGNED);
    }

    /**
     * Returns a string representation of the {@code IpoeConfiguration} object.
     */
    @Override
    public String toString()
    {
        StringBuilder sbuf = new StringBuilder();

        // ipoeAssignment must be non-null here; the constructors, clear() and readFromParcel
        // always set it. A null string field is simply left out of the text, but a non-null
        // password is printed.
        sbuf.append("IPoe assignment: " + ipoeAssignment.toString());
        sbuf.append("\n");

        if (username != null)
        {
            sbuf.append("IPoe username: " + username);
            sbuf.append("\n");
        }
        if (password != null)
        {
            sbuf.append("IPoe password: " + password);
            sbuf.append("\n");
        }
        if (reqOption60Msg != null)
        {
            sbuf.append("option send to server msg: " + reqOption60Msg);
            sbuf.append("\n");
        }
        if (respOption60Msg != null)
        {
            sbuf.append("option send to client msg: " + respOption60Msg);
            sbuf.append("\n");
        }
        if (option125 != null)
        {
            sbuf.append("option 125: " + option125);
            sbuf.append("\n");
        }

        return sbuf.toString();
    }

    @Override
    public int hashCode()
    {
        // Uses the same six fields as equals, so equal objects hash alike; a null string counts as
        // 0, and int overflow wraps silently. If C is the value after option125, the result is 17
        // * C + ordinal, so IPOE_METHOD_BIDIRECTIONAL_OPTION60 (ordinal 2) gives 17 * C + 2.
        int code = 13;

        code = 47 * code + (username == null ? 0 : username.hashCode());
        code = 47 * code + (password == null ? 0 : password.hashCode());
        code = 47 * code + (reqOption60Msg == null ? 0 : reqOption60Msg.hashCode());
        code = 47 * code + (respOption60Msg == null ? 0 : respOption60Msg.hashCode());
        code = 47 * code + (option125 == null ? 0 : option125.hashCode());
        code = 17 * code + ipoeAssignment.ordinal();
        return code;
    }

    /**
     * Determines whether the IpoeConfiguration objects contain the same IpoeConfiguration values.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (! (obj instanceof IpoeConfiguration))
            return false;

        IpoeConfiguration other = (IpoeConfiguration)obj;
        // Enum constants are compared by identity, and Objects.equals treats two nulls as equal,
        // so two cleared objects are equal.
        if (other != null && this.ipoeAssignment == other.ipoeAssignment &&
            Objects.equals(this.username, other.username) &&
            Objects.equals(this.password, other.password) &&
            Objects.equals(this.reqOption60Msg, other.reqOption60Msg) &&
            Objects.equals(this.respOption60Msg, other.respOption60Msg) &&
            Objects.equals(this.option125, other.option125))
        return true;

        return false;
    }

   /**
    * Implement the Parcelable interface.
    */
    public static Creator<IpoeConfiguration> CREATOR = new Creator<IpoeConfiguration>()
    {
        public IpoeConfiguration createFromParcel(Parcel in)
        {
            IpoeConfiguration s = new IpoeConfiguration();
            readFromParcel(s, in);
            return s;
        }

        public IpoeConfiguration[] newArray(int size)
        {
            return new IpoeConfiguration[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the enum by name, not by ordinal, so the value survives reordering of the
        // constants; readFromParcel turns it back with valueOf.
        dest.writeString(ipoeAssignment.name());
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(reqOption60Msg);
        dest.writeString(respOption60Msg);
        dest.writeString(option125);
    }

    protected static void readFromParcel(IpoeConfiguration s, Parcel in)
    {
        // valueOf throws IllegalArgumentException for a name that is not one of the constants, and
        // NullPointerException for a null string.
        s.ipoeAssignment = IpoeAssignment.valueOf(in.readString());
        s.username = in.readString();
        s.password = in.readString();
        s.reqOption60Msg = in.readString();
        s.respOption60Msg = in.readString();
        s.option125 = in.readString();
        if (DBG)
        {
            /* keep the password out of the log */
            IpoeConfiguration logged = new IpoeConfiguration(s);
            // Only the copy loses its password; s keeps the value it read, so the caller still
            // gets the full configuration.
            logged.password = null;
            Log.d(TAG, "readFromParcel IpoeConfiguration :" + logged.toString());
        }
    }
}
