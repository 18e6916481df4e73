/*
 * Stand-in for libtorrent-rasterbar, the BitTorrent library that com.welnezo.bencode.TorrentBencode loads next to
 * libTorrnentBencode and that no registry serves. There are no peers here, so nothing calls into it: this empty shim
 * only lets System.loadLibrary("torrent-rasterbar") succeed. The work is done by TorrnentBencode.c and
 * com.welnezo.bencode.WebSeedEngine (stubs/).
 */
