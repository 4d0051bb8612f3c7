/*
 * Gathers the many one-API service interfaces into a single combined interface and hands out
 * implementations of it through one singleton. The singleton extends BaseAPI, passes OneApiHandler
 * to its constructor, and reads two handlers, serverHandler and cacheHandler, when it builds
 * implementations. Callers choose a path by property. The service property asks ServiceFactory for
 * an implementation tied to serverHandler, and the cache property asks CacheServiceFactory for one
 * tied to cacheHandler. Both return the same AllServices type, so any endpoint method can be
 * called through either one without a cast, and the object declares no fields of its own.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.OneApiHandler
import com.edmodo.app.model.network.service.oneapi.AbTestsService
import com.edmodo.app.model.network.service.oneapi.AccountPasswordResetsService
import com.edmodo.app.model.network.service.oneapi.AccountRecoveriesService
import com.edmodo.app.model.network.service.oneapi.ActionTrackingsService
import com.edmodo.app.model.network.service.oneapi.AgendaUsersService
import com.edmodo.app.model.network.service.oneapi.AgendasService
import com.edmodo.app.model.network.service.oneapi.AnnouncementCampaignService
import com.edmodo.app.model.network.service.oneapi.AnnouncementReactionsService
import com.edmodo.app.model.network.service.oneapi.AnnouncementRepliesService
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.AppsMetadataService
import com.edmodo.app.model.network.service.oneapi.AsActivitiesService
import com.edmodo.app.model.network.service.oneapi.AssignmentRecipientsService
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionRepliesService
import com.edmodo.app.model.network.service.oneapi.AssignmentSubmissionsService
import com.edmodo.app.model.network.service.oneapi.AssignmentTemplatesService
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.app.model.network.service.oneapi.AwardedBadgesService
import com.edmodo.app.model.network.service.oneapi.BatchService
import com.edmodo.app.model.network.service.oneapi.BlockUserService
import com.edmodo.app.model.network.service.oneapi.ChatMessagesService
import com.edmodo.app.model.network.service.oneapi.ChatRoomMembersService
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.model.network.service.oneapi.CommunitiesService
import com.edmodo.app.model.network.service.oneapi.CommunityMembershipsService
import com.edmodo.app.model.network.service.oneapi.ConnectionsService
import com.edmodo.app.model.network.service.oneapi.CustomClassesService
import com.edmodo.app.model.network.service.oneapi.DiscoverCollectionsService
import com.edmodo.app.model.network.service.oneapi.DiscoverFiltersService
import com.edmodo.app.model.network.service.oneapi.DiscoverHomeService
import com.edmodo.app.model.network.service.oneapi.DiscoverPublisherService
import com.edmodo.app.model.network.service.oneapi.DiscoverResourcesService
import com.edmodo.app.model.network.service.oneapi.DistrictsService
import com.edmodo.app.model.network.service.oneapi.EmailsService
import com.edmodo.app.model.network.service.oneapi.EngagementsService
import com.edmodo.app.model.network.service.oneapi.EnterpriseConflictEmailsService
import com.edmodo.app.model.network.service.oneapi.EventsService
import com.edmodo.app.model.network.service.oneapi.FeedCardsService
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.FlaggedResourcesService
import com.edmodo.app.model.network.service.oneapi.FlaggingReasonsService
import com.edmodo.app.model.network.service.oneapi.GradesService
import com.edmodo.app.model.network.service.oneapi.GroupInvitationsService
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.model.network.service.oneapi.LibraryStorageService
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.MetadataService
import com.edmodo.app.model.network.service.oneapi.ModeratedItemsService
import com.edmodo.app.model.network.service.oneapi.MultimediaItemCategoriesService
import com.edmodo.app.model.network.service.oneapi.MultimediaItemsService
import com.edmodo.app.model.network.service.oneapi.NewSearchService
import com.edmodo.app.model.network.service.oneapi.NotificationSubscriptionsService
import com.edmodo.app.model.network.service.oneapi.NotificationsService
import com.edmodo.app.model.network.service.oneapi.OauthService
import com.edmodo.app.model.network.service.oneapi.OmniauthCallbacksService
import com.edmodo.app.model.network.service.oneapi.OnboardingChecklistsService
import com.edmodo.app.model.network.service.oneapi.OnboardingsService
import com.edmodo.app.model.network.service.oneapi.OneTimeTokensService
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService
import com.edmodo.app.model.network.service.oneapi.ParentAssociationsService
import com.edmodo.app.model.network.service.oneapi.ParentInvitationsService
import com.edmodo.app.model.network.service.oneapi.ParentPhonesService
import com.edmodo.app.model.network.service.oneapi.ParentStreamsService
import com.edmodo.app.model.network.service.oneapi.PermissionsService
import com.edmodo.app.model.network.service.oneapi.PolicyService
import com.edmodo.app.model.network.service.oneapi.PollVotesService
import com.edmodo.app.model.network.service.oneapi.ProfileUpdateRequestsService
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.model.network.service.oneapi.PublishersService
import com.edmodo.app.model.network.service.oneapi.QuizContentsService
import com.edmodo.app.model.network.service.oneapi.QuizSubmissionsService
import com.edmodo.app.model.network.service.oneapi.QuizUserAnswersService
import com.edmodo.app.model.network.service.oneapi.QuizzesService
import com.edmodo.app.model.network.service.oneapi.ReactionsService
import com.edmodo.app.model.network.service.oneapi.RecipientsService
import com.edmodo.app.model.network.service.oneapi.RecommendationInterestsService
import com.edmodo.app.model.network.service.oneapi.RegionalLocationsService
import com.edmodo.app.model.network.service.oneapi.RegistrationsService
import com.edmodo.app.model.network.service.oneapi.RelationshipsService
import com.edmodo.app.model.network.service.oneapi.RepliesService
import com.edmodo.app.model.network.service.oneapi.ReportFlagService
import com.edmodo.app.model.network.service.oneapi.ReportService
import com.edmodo.app.model.network.service.oneapi.ResourceReactionsService
import com.edmodo.app.model.network.service.oneapi.SchoolRejectJoinRequestHistoriesService
import com.edmodo.app.model.network.service.oneapi.SchoolsService
import com.edmodo.app.model.network.service.oneapi.SocialSignalsService
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.model.network.service.oneapi.TasksService
import com.edmodo.app.model.network.service.oneapi.TimelineService
import com.edmodo.app.model.network.service.oneapi.TodoNotificationsService
import com.edmodo.app.model.network.service.oneapi.TodosService
import com.edmodo.app.model.network.service.oneapi.TopicFollowersService
import com.edmodo.app.model.network.service.oneapi.TopicsService
import com.edmodo.app.model.network.service.oneapi.UserLocationsService
import com.edmodo.app.model.network.service.oneapi.UserMobileNumbersService
import com.edmodo.app.model.network.service.oneapi.UserToursService
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.network.service.oneapi.WebpagesService
import com.edmodo.app.model.network.service.oneapi.WorksheetsService
import com.edmodo.app.model.network.service.oneapi.ZoomMeetingsService
import com.edmodo.app.model.network.service.oneapi.ZoomRecordingsService
import com.edmodo.network.CacheServiceFactory
import com.edmodo.network.ServiceFactory

/**
 * As a Kotlin object, OneAPI has exactly one instance, created the first time any code touches it.
 * JVM class initialization makes that creation happen once, even when several threads reach it
 * together. The BaseAPI constructor runs with OneApiHandler at that moment, so its setup is done
 * before either property below can be read. Every caller in the program therefore goes through
 * this one instance and the handlers it holds.
 */
object OneAPI : BaseAPI (OneApiHandler) {

    /**
     * Combines every service interface by inheritance and declares no members of its own, so a
     * single implementation object answers every endpoint method. The order of the supertypes has
     * no effect on behaviour. A new service must be added both to the imports and to this list. If
     * one of its methods matches an inherited method's name and parameter types but declares a
     * different return type, this interface stops compiling. If two inherited methods with the
     * same signature both carry default bodies, Kotlin requires this interface to override that
     * method.
     */
    interface AllServices : AbTestsService,
            AccountPasswordResetsService,
            AccountRecoveriesService,
            ActionTrackingsService,
            AgendasService,
            AgendaUsersService,
            AnnouncementCampaignService,
            AnnouncementReactionsService,
            AnnouncementRepliesService,
            AnnouncementsService,
            AppsMetadataService,
            AsActivitiesService,
            AssignmentRecipientsService,
            AssignmentsService,
            AssignmentSubmissionRepliesService,
            AssignmentSubmissionsService,
            AssignmentTemplatesService,
            AwardedBadgesService,
            ChatMessagesService,
            ChatRoomMembersService,
            ChatRoomsService,
            CommunitiesService,
            CommunityMembershipsService,
            ConnectionsService,
            CustomClassesService,
            DiscoverCollectionsService,
            DiscoverPublisherService,
            DiscoverFiltersService,
            DiscoverHomeService,
            DiscoverResourcesService,
            DistrictsService,
            EmailsService,
            EngagementsService,
            EnterpriseConflictEmailsService,
            EventsService,
            FeedCardsService,
            FilesService,
            FlaggedResourcesService,
            FlaggingReasonsService,
            GradesService,
            GroupInvitationsService,
            GroupMembershipsService,
            GroupsService,
            LibraryItemsService,
            LibraryStorageService,
            MessagesService,
            MetadataService,
            ModeratedItemsService,
            MultimediaItemCategoriesService,
            MultimediaItemsService,
            NewSearchService,
            NotificationsService,
            NotificationSubscriptionsService,
            OauthService,
            OmniauthCallbacksService,
            OnboardingChecklistsService,
            OnboardingsService,
            OneTimeTokensService,
            OpenGroupsService,
            ParentAssociationsService,
            ParentInvitationsService,
            ParentStreamsService,
            PermissionsService,
            PollVotesService,
            ProfilesService,
            ProfileUpdateRequestsService,
            PublishersService,
            QuizContentsService,
            QuizSubmissionsService,
            QuizUserAnswersService,
            QuizzesService,
            ReactionsService,
            RecipientsService,
            RecommendationInterestsService,
            RegionalLocationsService,
            RegistrationsService,
            RelationshipsService,
            RepliesService,
            ResourceReactionsService,
            SchoolRejectJoinRequestHistoriesService,
            SchoolsService,
            SocialSignalsService,
            StreamService,
            TasksService,
            TimelineService,
            TodoNotificationsService,
            TodosService,
            TopicFollowersService,
            TopicsService,
            UserLocationsService,
            UserMobileNumbersService,
            UsersService,
            UserToursService,
            WebpagesService,
            WorksheetsService,
            ZoomMeetingsService,
            ZoomRecordingsService,
            BatchService,
            ParentPhonesService,
            ReportFlagService,
            PolicyService,
            BlockUserService,
            ReportService

    /**
     * This property has no backing field, so ServiceFactory.getOrCreate is called again on every
     * read of service. Whether the same implementation comes back each time is decided inside that
     * factory, which receives the AllServices class and serverHandler as its inputs. Passing
     * AllServices::class.java, rather than one individual service's class, is what lets the
     * returned object expose every inherited endpoint method. A caller that stores the result in a
     * field of its own skips this lookup on later calls, but keeps the object obtained at that
     * time.
     */
    @get:JvmName("serviceProp")
    val service : AllServices
        get() = ServiceFactory.getOrCreate(AllServices::class.java, serverHandler)

    /**
     * Java-style forms of service, which callers also use: OneAPI.getService() and, cast to one
     * service interface, OneAPI.getService<XService>().
     */
    @JvmStatic
    fun getService(): AllServices = service

    @JvmName("getServiceOf")
    inline fun <reified T> getService(): T = service as T

    /**
     * Mirrors service but goes through CacheServiceFactory with cacheHandler, and it also has no
     * backing field, so that factory is asked again on each read. It returns the same AllServices
     * type, so a call written against OneAPI.service compiles unchanged against OneAPI.cache with
     * the same method and the same arguments. Only the factory and handler behind the returned
     * object differ. Moving a call site from one path to the other is therefore a one-word change
     * whose effect depends entirely on how the two factories and handlers treat the request.
     */
    @get:JvmName("cacheProp")
    val cache : AllServices
        get() = CacheServiceFactory.getOrCreate(AllServices::class.java, cacheHandler)

    @JvmStatic
    fun getCache(): AllServices = cache

    @JvmName("getCacheOf")
    inline fun <reified T> getCache(): T = cache as T
}
