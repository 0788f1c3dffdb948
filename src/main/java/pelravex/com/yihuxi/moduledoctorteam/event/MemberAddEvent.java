package pelravex.com.yihuxi.moduledoctorteam.event;

/**
 * Posted by DocSearch once the server has added a doctor to a team.
 */
public class MemberAddEvent {
}
