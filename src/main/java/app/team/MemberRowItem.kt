package app.team

/**
 * A member's row in the team home list, as the member-removed handler (ChangeDispatcher 10) looks it
 * up: TeamHomeSealed.TeamHomeMember, the item TeamHomeAdapter finds a member's row by in the same
 * way (`it is TeamHomeMember && it.member.id == ...`).
 */
typealias MemberRowItem = TeamHomeSealed.TeamHomeMember
