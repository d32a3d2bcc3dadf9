// Stand-in for the pattern lock library, which no registry here serves: its listener, under the
// names the app's code calls (a = pattern complete, b = progress, c = started, d = cleared).
package b2;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {
    void b(List<PatternLockView.Dot> progressPattern);
    void a(List<PatternLockView.Dot> pattern);
    void c();
    void d();
}
