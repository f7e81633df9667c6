package android.os.storage;

  /**
   *
   * {@hide}
   */
  public abstract class ISOActionListener {
    /**
     * Status value indicating that an iso file is mounted.
     */
    public static final int MOUNTED                           = 1;
    /**
     * Status value indicating that an iso file is unmounted.
     */
    public static final int UNMOUNTED                         = 2;
  }
