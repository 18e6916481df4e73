/*
 * Holds process-wide download settings as static members: fixed storage paths built once when the
 * class loads, a private cache path resolved on first request, and public mutable flags and
 * counters that other classes read and assign directly. The shared Download paths come from
 * external storage at class initialization. The cache path waits until getVdsCacheDir is first
 * called, because it needs the running App instance. createDownloadDirs turns these paths into
 * folders on disk, and isDownloadBlockedByNetwork combines the Wi-Fi state with a stored
 * preference to decide whether a download may start now.
 */
package sg.weltatra.vds.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import org.schabi.newpipe.App;

import sg.weltatra.vds.utils.NetWorkUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.VDSUtils;

/**
 * Every member is static, so all callers share one copy of each path and flag for as long as the
 * class stays loaded, and a value assigned by one class is what every other class reads next.
 */
public class Constant {

    /**
     * Stays null until the first getVdsCacheDir call fills it, and no other code here assigns it,
     * so it keeps that first string afterwards. Reading the field directly instead of through the
     * getter can return null.
     */
    private static String vdsCacheDir;

    /**
     * The final modifier fixes the array reference but not its entries, so any class can overwrite
     * an entry in place. The only entry this class reads is index 175, which encodedSubDir appends
     * to downloadRootDir. Reordering or removing entries changes which string lands at that index.
     * An array with fewer than 176 entries makes class initialization throw, which leaves every
     * member of this class unusable.
     */
    public static final String[] encodedPaths = {
        "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/xwa1ul1fx2yoi0pb7bpn/fm4d1ozuvqaxda9u75/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/xwa1ul1fx2yoi0pb7bpn/kqmec4xb9twc1fv2vd/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/ftjctjb38mku41uopimn/fg0pfhfkjw2xraawy/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/ftjctjb38mku41uopimn/6f4l8erqyxdqamgesvza/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/ftjctjb38mku41uopimn/cvfsnazu19z0rwolw/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/hxr0gutlg16pjb9edm/ldnpm9nym6hfonxo74b/"
        , "y1pdb2s98ixqbgziw5w/et0xsmx3ofad7b72a7up/hxr0gutlg16pjb9edm/v0uv29tcoyurababz/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/lislduifbwqrkdjbfq7/oa3y48pv25uecg2yz/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/lislduifbwqrkdjbfq7/uz33lnipg7u4b3i8e/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/3mhsdtivfcoetr8npok/s8ko1xpsf53u1ntwvq5/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/3mhsdtivfcoetr8npok/fbntbtvy3zqkwewt0m7/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/3mhsdtivfcoetr8npok/vsrgd60zwfz1kmrkd/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/76jpbg08fqnt5frq/t080at6mb3tmgozw1j/"
        , "y1pdb2s98ixqbgziw5w/jlvd1leav3p440j7k/76jpbg08fqnt5frq/svftw5ytlztvj3ierp/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/707qjh1quh3lzz74w/y6ujb85qfh1wqyx6eb/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/707qjh1quh3lzz74w/c54y4m4di03vvx5ls/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/1jezzewm1ltbpeqzr/cbtrp9whi8xubovda/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/1jezzewm1ltbpeqzr/39g047hai4nimd6hgd/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/1jezzewm1ltbpeqzr/8ut2fpqr91yspe8pj/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/rwqlolykcxzo345jej/99s56zott78zepze/"
        , "y1pdb2s98ixqbgziw5w/e92bggg1rg22dhv6f9jn/rwqlolykcxzo345jej/d96fsunzmypp1viaxns/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/urnabn9n9woh7njhm/ya7ym8e4mbztjxipfp/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/urnabn9n9woh7njhm/x1j1mky37anunb9cyvw9/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/bhb030mqj176oqhs18m/h6tzq0s2s4anojv43/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/bhb030mqj176oqhs18m/mfhd396dzkwx8vy05ic/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/3zj91n17qggsoeniskp/e0b9mf0jkvpyuztyk/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/3zj91n17qggsoeniskp/8r8gjih04u99h1s50/"
        , "y1pdb2s98ixqbgziw5w/skvrk9k1e15bojuvq5q/3zj91n17qggsoeniskp/3w3l2ko7f8kctnddqcf/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/a55c5xy9qpbzuc3qc/tw2pvnpk2z67tpngk/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/a55c5xy9qpbzuc3qc/7ju1g41bqvy88p426d/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/l2u8txnqk5nywe44z/jztzdb85llkx5o6f0jhy/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/l2u8txnqk5nywe44z/ljc9wg5udoyszdhfj/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/26efvnzbz4kleawc7x/q601rbq6apolbg7dpk/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/26efvnzbz4kleawc7x/rfwlnn6l9f2vjplobd/"
        , "3yc9bld6trzw32hd/6kitguf9sdzet6n50grp/26efvnzbz4kleawc7x/jp58fn1ywht5sb0fb/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/107pcv9hzlklece4baf/segul63u5ykqivwly/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/107pcv9hzlklece4baf/emuw8bkkjxnlqnlnjj6y/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/107pcv9hzlklece4baf/1j3h46hmzz0m32bwc/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/x5gt9a1j5f67ueynw/l99hl6dfpzjt09ejo/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/x5gt9a1j5f67ueynw/wnyqasr6jazx1qe2wjr/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/5rbpob0te0ypgaed3l3h/dx7afqld22do6mapd/"
        , "3yc9bld6trzw32hd/k2uz421zyaf23hiz/5rbpob0te0ypgaed3l3h/p923z66i9jvbgy6fgz/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/8iup5efhi7cy65or/gk8vb15ij4e9lp3gi/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/8iup5efhi7cy65or/31qwe34rwr73ifbg/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/gf0u2cy6zaif2q2x560/fhsgif42rae9rispb2/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/gf0u2cy6zaif2q2x560/p27stcuuq86hzz2zufz/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/gf0u2cy6zaif2q2x560/9izwxjpifuy6mtk0i6i/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/obsg7zuafz0uvevs6g3/06wonfcx3q6bexqyok4/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/obsg7zuafz0uvevs6g3/tdrcrgrkd2txrrdr5m/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/obsg7zuafz0uvevs6g3/u9nq28fnem437teq7o/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/f7uatxwwtlxeniqvu1gh/wv3v0oeomb6a1xc6/"
        , "3yc9bld6trzw32hd/j9sly6s47moof5shry7/f7uatxwwtlxeniqvu1gh/g3j1ck66kfbmhdfpuj/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/q481ae252w7taa78up/drznymurpeuefdqw1e/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/q481ae252w7taa78up/i371c0ysdauff3jb1nx/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/koqgmernyt4cnvakdq2/cntaiwl41pm3pu8vg/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/koqgmernyt4cnvakdq2/7ini2o4v4u282hecvmf/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/naq5nzwzpy7andezb/68ijp5csfcwl5kp8i7/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/naq5nzwzpy7andezb/g5m0j1uneg2p152zn/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/9rydjdzb7u82e4j6gag/zz34jevvto7fxxf1l42/"
        , "3yc9bld6trzw32hd/g9z23sck4eo0oom8ucq/9rydjdzb7u82e4j6gag/6i174vyf15g25d9iw/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/ky97xqgcwuko3yya9b/xt358o5clnxbvb2i/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/ky97xqgcwuko3yya9b/vp4qs5mgduv30yj5s/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/56rap3t8nrxvjer1s/bz7pe4wkc1bo8xxogq/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/56rap3t8nrxvjer1s/uihqnuq34iuppznl531/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/56rap3t8nrxvjer1s/0s4f3ka511std6kdidn1/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/5jzi0p4mab7nfesfp/3l02oydzc8045t90lq4/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/5jzi0p4mab7nfesfp/skv54y9w7io5zr9bi/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/5jzi0p4mab7nfesfp/sx69gtutuliitawsmj/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/nay39v2dwmastdtn9m0/129tmg3s86xt7hd0j3/"
        , "fnyya2fr1ecoylevqp3/h1oj1yixie2csq62dia/nay39v2dwmastdtn9m0/g874n70gvvmfdape5/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/fsdat7ksdjrrwyukzeik/yjndxsx5pdrcda5m/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/fsdat7ksdjrrwyukzeik/n92dp065hqsey480fk/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/h08805lb2w2lg94n093z/4w1hri7wtxvaat0f4s/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/h08805lb2w2lg94n093z/yetq037r94wbwseyknv/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/tx5ehm65ysqwhgr45d/0mgwsue09nugqlzh21/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/tx5ehm65ysqwhgr45d/wvobi9jrj266ysaxlq6/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/tx5ehm65ysqwhgr45d/b45hv6r81fgwl6q28/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/wqa3g672lkyq6nr7pw/829ws58wrx59tu0mu/"
        , "fnyya2fr1ecoylevqp3/1nvha9s2szp494wj42/wqa3g672lkyq6nr7pw/owdeo1q4fakb6765d/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/biqr4v7vwwre3crn/xexqx28upj37x65py/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/biqr4v7vwwre3crn/bto2rzjbnnxmootilm/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/d17e567sykibmravc3i/89dfa3lu2k3v53bam/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/d17e567sykibmravc3i/s1rkwxafyl4aqqw38/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/pgt79xrhmx1yeli0/blqssio4xremgc81s/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/pgt79xrhmx1yeli0/dh8hvvzqupa3s5uplmje/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/pgt79xrhmx1yeli0/bcz85x6ei290xjmsvd/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/ayev8vvxfn79ctu9j/9wyd4620ycaqutdxvx/"
        , "fnyya2fr1ecoylevqp3/79dwa7l0c46ra9s6fm5/ayev8vvxfn79ctu9j/x7luhtp80o45qcxqd1/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/tgtp924ovvh5ap4r/05ok721ulo8u7dw9/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/tgtp924ovvh5ap4r/c6l7xcuhi7583mpf/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/lv03tlenpel4og49ftq/bkag5z92pzctbtpous/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/lv03tlenpel4og49ftq/r7bgdeggejsyiwefh/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/lv03tlenpel4og49ftq/o0heksnjfsawnsuv89y/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/5yw4eqxty7mlwr1b/via3zz5g41c6i2cbgys/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/5yw4eqxty7mlwr1b/r3z4ce5fd2x06fo9se/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/5yw4eqxty7mlwr1b/6xub463ydqp0rjgqq/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/azuv9yqpezjw7v45ajwm/eb8p17morripv3dab1l/"
        , "fnyya2fr1ecoylevqp3/6vckfq0qciz76yqx3zc2/azuv9yqpezjw7v45ajwm/sj1nwzibnhxr9s94x8/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/gjc2hvny5u6w3zlj/cdgd43zf5yh9cmrz9/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/gjc2hvny5u6w3zlj/cdp4hwugocmog5b9q9/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/bx3bemvnuxm9u680j1e/l3ch4twwyim7jbpk3j0/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/bx3bemvnuxm9u680j1e/h1qnwdicqzwyarfcr90s/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/3xhvmfoksmn21cwj/phb44dwqsss9j9l5oo/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/3xhvmfoksmn21cwj/sm5ho7aj6lacg7ch/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/3xhvmfoksmn21cwj/2upzwpz7isqyhxk5u1/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/qihra4auiiluwttj4p/03ct0cw8sa6h140ip/"
        , "0lrger2n8o6p42s4gtae/0x821iyjt63l2mu6o/qihra4auiiluwttj4p/tnfbtv8rgl9kffiug1/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/8p5ve3hqbdvomu5w/ucjyudonet23xh2ed5q/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/8p5ve3hqbdvomu5w/n1w0ogfdojzbst19/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/xr76axk40srqvzknm/akbtmvb0vrfeb17ue3/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/xr76axk40srqvzknm/ru5wt7zw6lbles8al/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/xr76axk40srqvzknm/lhqykfwynd4nue7ani/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/tmqfq37dpxhss2zznv/3jm9fs0woemghg1xf/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/tmqfq37dpxhss2zznv/qg99c7gvf0vcz4lkjju/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/kq8f2axgmxy34tv8ht/hb16rva61tewn67o8t/"
        , "0lrger2n8o6p42s4gtae/2iaum4vjrpt77aid75j/kq8f2axgmxy34tv8ht/q4ucx5mb4vggizdnfy/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/nxe3h0hvkttrp5h3df29/9jw4pmksc8xa7nksvf/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/nxe3h0hvkttrp5h3df29/m00dabtwhvfz6b4qf/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/hk83jpa5c9mgjerggh/5chpnc347h3g2g9gtt87/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/hk83jpa5c9mgjerggh/1ppwm7c2l6caejvh6qo/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/st8hq9kuw87dxp9bho4/7o4s5b6hq33kl7nm8/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/st8hq9kuw87dxp9bho4/g03ii4563kurf5j3k/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/st8hq9kuw87dxp9bho4/2qb7i78dsm3okcft3/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/6x1ub6xxun6z18xww/oy6fybougorti1gcbduf/"
        , "0lrger2n8o6p42s4gtae/hmwiea7iteaxcy5huq0z/6x1ub6xxun6z18xww/fyp502p6k5o4msj9ozjb/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/erh52k1p4jxgn3n9434i/8dj2ioiz8hf3rtwmy/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/erh52k1p4jxgn3n9434i/vy6m7fxaeeelm7amlju/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/qph5sdg7eje4uevt/6qkld3wu5qpq3p2c3ky/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/qph5sdg7eje4uevt/ld2u83yk4g6aldcj77/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/qph5sdg7eje4uevt/b55j402z08juiek4ga0/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/v80z7314znia82m0/un0ahxmrcsjdtz4su3c/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/v80z7314znia82m0/0apoxayik5r0j0i4/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/a0kbpa15ml1z1p9ssfu/tcunzm767sxxqqqa/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/a0kbpa15ml1z1p9ssfu/629mvvg1nvq6rlqo/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/5zkgm09sj9dx0vgzfr/xx3w0vvm3vh16zn7/"
        , "0lrger2n8o6p42s4gtae/7vha4z0z6mdakxviw6t/5zkgm09sj9dx0vgzfr/s5d240ao1i455omecx/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/m02wiichpbp09nxjr/sszxwnhijh2ln5u51zd/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/m02wiichpbp09nxjr/zs8ba026nesbrycvd/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/lnr0b8pp16sy4612c/jxt80lky4uzvxycc88/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/lnr0b8pp16sy4612c/z8e8j37bh2vbtmno/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/nq36xju943y6dfy41m/idtq2zup63t7e9d09/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/nq36xju943y6dfy41m/3nb9bkkwy0g7f3gvqk/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/nq36xju943y6dfy41m/fckhy58mm5rg7arktt/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/j9jsgdfa7z0dv9a0a/q4agy6gqi1uluouqveej/"
        , "fvvwmb696247xb7x/u5ajsstet6qm8p9zbtri/j9jsgdfa7z0dv9a0a/v9sksxhkqa2zex9b7i0/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/e72nmejb9body338q35/vxfwzfvbktfiuw3c/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/e72nmejb9body338q35/ml9lling81vhtsz0u/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/ylkgp2lh4hjy59n3w/ehhhqyj1mhgot7rqnb/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/ylkgp2lh4hjy59n3w/99oqmxgwqhxppy3byjs/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/78xbfafucso5fcpher2/q253qonynbufuhbf5/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/78xbfafucso5fcpher2/fwe09boj29l6vy4ys4/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/aszzvx2ajv6qdh8cb0/kwb52r2vonv9jphjasv/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/aszzvx2ajv6qdh8cb0/8npisupnc7eujom21u/"
        , "fvvwmb696247xb7x/s105gb0yzgbm18h83l1/aszzvx2ajv6qdh8cb0/1zx6hzdk0fiieyc8vv/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/h3g2wmxsxd1ygmbmom/7dsumruf5rv0fbndwa/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/h3g2wmxsxd1ygmbmom/i6uyw4hxbqqugmp9msz/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/8dd73hkmh7a79tk3532/sunq9s0j1mrjhe1zxd84/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/8dd73hkmh7a79tk3532/lszg75c62qmagfb3f0/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/8dd73hkmh7a79tk3532/tbbisojkw79k733r/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/cls6bu60ir7unscu6/dez4ce5lhng500zwml/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/cls6bu60ir7unscu6/3iocg6naaiosb7qa077r/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/cls6bu60ir7unscu6/npqyn782ou0e934z27eb/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/sguoz2jdl73kfodxl/am9jpnv5e3ssjo0qh2a/"
        , "fvvwmb696247xb7x/t65rx4vrqmj0glwe53/sguoz2jdl73kfodxl/m5g352u7rrg6nrm72p/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/za4ui52d6snj3wae9/qk40vfefrnmmsqk7/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/za4ui52d6snj3wae9/7055fwjaflsjwszv/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/za4ui52d6snj3wae9/zs7cyy5mii1ltfp9u/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/e28zcldwlyrb3eownmy/9b2fue5bog899uut3m/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/e28zcldwlyrb3eownmy/w3a0nergzvzgncfc/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/e28zcldwlyrb3eownmy/2rm02ful9bs0pm2rw2/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/bjxyzsk3oaykd2kbkl1/vz2g2s5z18xrzeaz/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/bjxyzsk3oaykd2kbkl1/w7qd01wbtf9fixrgcy/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/bjxyzsk3oaykd2kbkl1/1eqd0xcgju8cdp9myq/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/s3v7ixyjdvh2aqnlb/g8sgnd1nrdbjylhcs/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/s3v7ixyjdvh2aqnlb/ticb3r71l5ozqizpwwv/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/s3v7ixyjdvh2aqnlb/ul82z3pwsfw277gfeql/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/s3v7ixyjdvh2aqnlb/1jh1o35derj0qz3l/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/992amag73ow6am79/cswbyzdfm6hzsnfzeja/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/992amag73ow6am79/yr3ig6ncht0k5o8sy/"
        , "fvvwmb696247xb7x/3v5wkyn0nmmpzrlz/992amag73ow6am79/ggah0qdsny1s43aiy9/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/sb5g8hmvvf7eq6p0mdx/z0nx3x3aatae93j95/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/sb5g8hmvvf7eq6p0mdx/gz7vdxqf4yd9xqxep7pa/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/0tzvbxe887j4kzkhv/euf6my3yptj2gu930n/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/0tzvbxe887j4kzkhv/0omhy2clmj1vccsdwj7/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/0tzvbxe887j4kzkhv/c8uhlijwypjw0yizq5/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/y8rbyg32zmfn9iiew2/701b1w2klb74c50npi/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/y8rbyg32zmfn9iiew2/46kiweth3bucfri3373o/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/y8rbyg32zmfn9iiew2/498e9z73rds9ak4o/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/bxlv04q9dr7ji44ubpc/s4qyd34xkofb5rqzxico/"
        , "fvvwmb696247xb7x/e3rw0999tldqlugf/bxlv04q9dr7ji44ubpc/mjcqpthdaosy65b2o/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/3hja39393h5tmnv68wf/5m2xgm16co4md04q8j/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/3hja39393h5tmnv68wf/sj06cq25ru9q2gqc41/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/3hja39393h5tmnv68wf/bzpb3ub8q1pxtz2jm/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/yh0n5jolcxmb9hn7qnb0/12m9ovxg2501vebh/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/yh0n5jolcxmb9hn7qnb0/kd6f2kox8qvjpe3tw/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/yh0n5jolcxmb9hn7qnb0/stgrl0c0s0nlwxgeu82p/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/jgk1w2e4umxy2yyvq4/p6zxsu9hg3ndhxq82/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/jgk1w2e4umxy2yyvq4/3i0tbl4vmhgsqfh5s7/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/u8lg6run0tih7velrs/46poubwbuvyyv4el8ho0/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/u8lg6run0tih7velrs/c6s3m3owxuur2nfdur/"
        , "90kl0ormml7o7wmzj0j4/a9hsztyd460msat9f4/u8lg6run0tih7velrs/vjxqv7x2f0pcundr/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/l3kct066h5apk9ize/h47cxj8ozjf1qgnx8o/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/l3kct066h5apk9ize/8l0wt7191na9yvfb2/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/sepu5ysgp1v0d8qfp/ym6039ufyuo5kyer/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/sepu5ysgp1v0d8qfp/bg2fglr4rdldkhw89g/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/sepu5ysgp1v0d8qfp/mfobqxy1a4ulpasoz9/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/o5wmznh9fivq737zc/6krl23629zklg56s3/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/o5wmznh9fivq737zc/stskuwy5b96z5n7xl4/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/o5wmznh9fivq737zc/kskjp52fu9mbxx4999/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/4pa6eny8ujyzoywg4/cnqbkghr410ty1tacdc/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/4pa6eny8ujyzoywg4/o6r1v6b9e4f20u5bjb/"
        , "90kl0ormml7o7wmzj0j4/8jtp0wk9a25qmmnv/4pa6eny8ujyzoywg4/5pwlaopaukfhtut0ceu/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/uqgwe1fqdblkkggfv/jtdwfr7ezf7c0kxegd/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/uqgwe1fqdblkkggfv/e5othccxxy843fizwq/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/uqgwe1fqdblkkggfv/ahyhar3w2oeil0ncxc/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/2l4z5u507s2yyihxt/5s5to0jvxetwfkf9b/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/2l4z5u507s2yyihxt/xiaxvus7j7kkhnq35/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/4lv63pfxicwog66mo/7zfrkj68q1244p5uiy/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/4lv63pfxicwog67mo/mmiq3yht17vzyqpdj04/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/4lv63pfxicwog68mo/whpkh3wtbngsg219ng/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/j3haci4cfdriadtvs/w6jgfg7p09ikreckc/"
        , "90kl0ormml7o7wmzj0j4/3jey7jdtgdu8gqmczac/j3haci4cfdriadtvs/h4qfut8tydtqk2p0k/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/tya931f9kupy5u0wam/34advf1l4cty7fru3/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/tya931f9kupy5u0wam/bzad1ct1u71sevyrcz/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/ism4cmi84bqt7yizz/29o4tzdfmd2hdtnf13j/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/ism4cmi84bqt7yizz/9aymkhk6fxt7a0gh/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/f38aq729latmar10i/axpf4oyjrl5hh6q912g/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/f38aq729latmar10i/6yizgn1uz9azhluh2n/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/b5kv2bhyjjgktk0ofjh/vjkyanriny972cx1s9x/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/b5kv2bhyjjgktk0ofjh/wxf668066ya0icn1/"
        , "90kl0ormml7o7wmzj0j4/sipupz91pavp61s1pb/b5kv2bhyjjgktk0ofjh/5azhd4hm1jyfsztjzx"
    };

    /**
     * Evaluated once, when the class is first initialized, so a later change in the external
     * storage location is not picked up. The trailing slash lets the fields below append folder
     * names directly. For example, with external storage at /storage/emulated/0 this becomes
     * /storage/emulated/0/Download/Go Save/, with the space kept in the folder name.
     */
    public static final String downloadRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Go Save/";

    /**
     * Java rejects an initializer that names a static field declared further down, so
     * downloadRootDir must stay above this line. With the example root above, this yields
     * /storage/emulated/0/Download/Go Save/DraftBox/, again ending in a slash.
     */
    public static final String draftBoxDir = downloadRootDir + "DraftBox/";
    /**
     * Joins the root and encodedPaths entry 175 with no separator of its own, so it relies on the
     * root's trailing slash. It also depends on encodedPaths being declared earlier in the class.
     * createDownloadDirs does not create this directory or the draft box.
     */
    public static final String encodedSubDir = downloadRootDir + encodedPaths[175];

    /**
     * Starts false, and no method in this class reads or sets it, so what it means depends
     * entirely on the classes that assign it.
     */
    public static boolean loadingFlag = false;
    /**
     * Starts at -1, and nothing in this class changes it, so any comparison against a time value
     * sees -1 until another class assigns it.
     */
    public static long cacheRefreshTime = -1L;
    /**
     * Starts at 0. No bound, increment or reset lives here, so whatever limits retries must be
     * enforced by the code that changes it.
     */
    public static int retryCount = 0;
    /**
     * pendingUrl and lastError start as empty strings, while inviteCode and pendingUri start as
     * null. Code that tests one group for "unset" cannot use the same check on the other group.
     */
    public static String pendingUrl = "";
    /**
     * Starts false. Setting it records a state only: nothing here starts or stops anything when
     * the value changes.
     */
    public static boolean serviceStarted = false;
    /**
     * cancelled, finished and paused are independent booleans, so nothing here prevents more than
     * one of them from being true at once. Code that reads them must decide which one wins.
     */
    public static boolean cancelled = false;
    /**
     * Nothing here clears it, so an old message stays until a caller overwrites it. Reading it
     * after a later success can therefore still show the earlier text.
     */
    public static String lastError = "";
    public static boolean finished = false;
    /**
     * Not final, so the string given here is only the starting value. Any assignment elsewhere
     * replaces it for every later reader.
     */
    public static String homeUrl = "http://www.app-home.example";
    public static boolean paused = false;
    /**
     * Starts false and, like the other flags, changes only through direct assignment by other
     * classes.
     */
    public static boolean ready = false;
    /**
     * Starts false. Because every flag is a plain public field, a change by one caller takes
     * effect for all readers without any notification.
     */
    public static boolean silentMode = false;
    public static String inviteCode = null;
    public static Uri pendingUri = null;
    /**
     * Starts at -1, which is not a valid index into any Java array or list. Using it as an index
     * before a caller assigns a real position throws an index exception.
     */
    public static int selectedIndex = -1;

    // Resolved lazily on first access
    public static String getVdsCacheDir() {
        // The App lookup runs only while the field is still null. App.getApp() must already return
        // the running application at that first call. If the lookup throws, nothing is cached and
        // the next call tries again.
        if (vdsCacheDir == null) {
            // If the app's files directory were /data/files, the cached value would be
            // /data/files/vds/. The trailing slash matters because createDownloadDirs appends the
            // screenshot folder name straight after it.
            vdsCacheDir = App.getApp().getFilesDir().getAbsolutePath() + "/vds/";
        }
        // After the first successful call this returns the same String object every time, without
        // touching App again.
        return vdsCacheDir;
    }

    /**
     * Returns true only when the device is off Wi-Fi and the WIFI_ONLY preference is on. For any
     * other combination it returns false and the download may proceed.
     */
    public static boolean isDownloadBlockedByNetwork(Context context) {
        // With && the preference is read only when Wi-Fi is not connected. The default of true
        // applies when WIFI_ONLY was never stored, so until the user saves a setting, a device off
        // Wi-Fi is blocked. Examples: on Wi-Fi gives false; off Wi-Fi with WIFI_ONLY stored as
        // false gives false; off Wi-Fi with no stored value gives true.
        return !NetWorkUtil.isWifiConnected(context) && SPUtils.getDefault(context).getBoolean("WIFI_ONLY", true);
    }

    /**
     * Each createOrExistsDir call returns a result that is ignored here. If one folder cannot be
     * made, the remaining ones are still attempted and the caller gets no signal. Calling it again
     * is harmless, because folders that already exist are accepted.
     */
    public static void createDownloadDirs() {
        // vdsCacheDir is only ever assigned inside getVdsCacheDir. This line goes through that
        // method, so the field is resolved before it is used.
        FileUtils.createOrExistsDir(getVdsCacheDir());
        String dir = downloadRootDir;
        // The root is requested before the folders nested under it, so it exists by the time its
        // subfolders are created.
        FileUtils.createOrExistsDir(dir);
        // The same screenshotFolder name is also used under the private cache directory, so the
        // public tree and the private tree share one subfolder name. A change to that field moves
        // both.
        FileUtils.createOrExistsDir(dir + VDSUtils.screenshotFolder);
        // temp/ and Picture/ are literals rather than fields. Code elsewhere that builds these
        // paths must repeat the exact spelling, including the capital P.
        FileUtils.createOrExistsDir(dir + "temp/");
        FileUtils.createOrExistsDir(dir + "Picture/");
        // By now getVdsCacheDir returns the value cached by the first line of this method. The
        // screenshot folder made here sits in the app's private files area, separate from the one
        // under the public Download root.
        FileUtils.createOrExistsDir(getVdsCacheDir() + VDSUtils.screenshotFolder);
    }

    /**
     * Takes no input and reads no state, so its result never varies.
     */
    public static boolean shouldSkipCheck() {
        // Always false, so any caller branch that runs only on a true result is never entered
        // through this method.
        return false;
    }
}
