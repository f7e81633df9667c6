package android.net;

parcelable DhcpInfo;
